/*
 * Lets the user write a post with text and either up to nine images or one video, then publishes
 * it through IssuePresenter. Adding media opens a two-item dialog whose choice is saved in
 * positionNum. The choice then passes a camera and storage permission check before the Phoenix
 * picker opens for images or video. Picker results come back in onActivityResult, where any video
 * in the selection replaces the images and sets sendVideo. On commit, a video is compressed on a
 * background thread and published from the UI thread, images go as a File array, and a text-only
 * post must not be empty.
 */
package com.pribelix.activitys.ui.issue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.iceteck.silicompressorr.SiliCompressor;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribelix.activitys.App;
import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.MediaAdapter;
import com.pribelix.activitys.base.BaseMvpActivity;
import com.pribelix.activitys.base.permission.PermissionsChecker;
import com.pribelix.activitys.base.utils.FileUtil;
import com.pribelix.activitys.entity.UserEntity;
import com.pribelix.activitys.event.UpDataFoundEvent;
import com.pribelix.activitys.utils.UserHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IssueActivity extends BaseMvpActivity<IssuePresenter> implements IssueContract.View, MediaAdapter.OnAddMediaListener {
    //    选择图片或视频前需要申请的权限
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };
    /**
     * Both codes go to every Phoenix start call; onActivityResult reads picker results only under
     * CHOOSE_PHOTO.
     */
    private static final int CHOOSE_Video = 1;
    private static final int CHOOSE_PHOTO = 2;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ed_content)
    EditText edContent;
    private RxPermissions rxPermissions;
    private MediaAdapter mMediaAdapter;
    private boolean sendVideo = false;//可否发送video 防止图片和视频一块发送
    private Disposable disposable;
    /**
     * The dialog choice, kept across the asynchronous permission steps: 0 opens the album and 1
     * opens video. Every permission callback dispatches on it, and any other value does nothing.
     */
    private int positionNum = 0;
    /**
     * Loaded once in initViews; its id is sent with every publish.
     */
    private UserEntity userEntity;

    @Override
    protected IssuePresenter createPresenter() {
        return new IssuePresenter();
    }

    @Override
    public void initViews() {
        userEntity = UserHelper.getUserInfo(this);
        rxPermissions = new RxPermissions(this);
        // Four thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mMediaAdapter = new MediaAdapter(this);// 创建Adapter
        recyclerView.setAdapter(mMediaAdapter);
        //图片点击事件
        mMediaAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only when media is present does a tap hand the whole current list to Phoenix for
                // viewing; the position and view are ignored.
                if (mMediaAdapter.getData().size() > 0) {
                    Phoenix.with()
                            .pickedMediaList(mMediaAdapter.getData())
                            .start(IssueActivity.this, 3, 0);
                }
            }
        });
    }

    /**
     * Either subscribes to RxPermissions for the camera and dispatches on positionNum, or asks the
     * system for camera and storage with code 100, answered in onRequestPermissionsResult.
     */
    private void permissions(int position) {
        this.positionNum = position;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            disposable = rxPermissions.request(NEEDED_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(final Boolean granted) throws Exception {
                    //    当用户没允许权限时，给个提醒dialog
                    if (granted) {
                        switch (positionNum) {
                            case 0:
                                album();//相册
                                break;
                            case 1:
                                video();//摄像头
                                break;
                        }
                    } else {
                        new PermissionsChecker(IssueActivity.this, App.getInstance().getPackage()).showMissingPermissionDialog(IssueActivity.this);
                    }
                }
            });
        } else {
            // Code 100 must match the check in onRequestPermissionsResult, which resumes the saved
            // choice.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @OnClick(R.id.tv_back)
    public void back() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100 is handled, and only the first result, the camera, decides; the storage
        // answer is not read. An interrupted request brings no results and is ignored.
        if (requestCode == 100 && grantResults.length > 0) {
            // permissions[0] is CAMERA because CAMERA is first in the array requested with code
            // 100.
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                //    此处验证权限通过
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The camera is already granted here, so this request feeds the same
                    // positionNum dispatch that permissions() uses.
                    disposable = rxPermissions.request(NEEDED_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(final Boolean granted) throws Exception {
                            //    当用户没允许权限时，给个提醒dialog
                            if (granted) {
                                switch (positionNum) {
                                    case 0:
                                        album();//相册
                                        break;
                                    case 1:
                                        video();//摄像头
                                        break;
                                }
                            } else {
                                new PermissionsChecker(IssueActivity.this, App.getInstance().getPackage()).showMissingPermissionDialog(IssueActivity.this);
                            }
                        }
                    });
                } else {
                    //    此处验证权限不通过
                    startAlertDialog();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.tv_commit)
    public void add() {
        // Nine slots match album()'s maxPickNumber(9). Unused slots stay null, and IssueModel
        // skips null entries.
        File[] files = new File[9];
        if (mMediaAdapter.getData().size() > 0) {
            for (int i = 0; i < mMediaAdapter.getData().size(); i++) {
                files[i] = new File(mMediaAdapter.getData().get(i).getFinalPath());
            }
            // In video mode the adapter holds only video entries, so only the first is compressed
            // and sent, and the File array goes unused.
            if (sendVideo) {//让Video和图片二选一
                if (files.length > 0) {
                    compressVideo(mMediaAdapter.getData().get(0).getFinalPath());
                }
            } else {
                if (files.length > 0) {
                    mPresenter.publish(userEntity.id, edContent.getText().toString().trim(), files, null);
                }
            }
        } else {
            // With no media, the trimmed text must not be empty; for example, "   " trims to ""
            // and only shows the toast.
            if (edContent.getText().toString().trim().isEmpty()) {
                showToast("内容不能为空");
            } else {
                mPresenter.publish(userEntity.id, edContent.getText().toString().trim(), null, null);
            }
        }
    }

    private void compressVideo(final String path) {
        // This loading is hidden in the failure branch below or after the presenter's callback.
        showBaseLoading();
        // Compression blocks, so it runs on a separate thread. Anything that touches views or the
        // presenter is posted back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    // APP_DIR is also the output directory given to SiliCompressor; mkdir creates
                    // only the last directory level.
                    File dir = new File(FileUtil.APP_DIR);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    retr.setDataSource(path);
                    // extractMetadata returns null for a missing key, and Integer.valueOf(null)
                    // throws NumberFormatException, which the catch below handles.
                    int videoWidth = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int videoHeight = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int videoRotation = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    final String compressedPath = SiliCompressor.with(IssueActivity.this).compressVideo(path, FileUtil.APP_DIR, videoWidth, videoHeight, videoRotation);
                    IssueActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The text is read after compression finishes, so edits made while
                            // waiting are included.
                            mPresenter.publish(userEntity.id, edContent.getText().toString().trim(), null, new File(compressedPath));
                        }
                    });
                } catch (URISyntaxException | NumberFormatException e) {
                    // A clip without its size or rotation, or a failed compression, ends the wait
                    // with a message; nothing is published.
                    e.printStackTrace();
                    IssueActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideBaseLoading();
                            showToast("视频处理失败");
                        }
                    });
                } finally {
                    try {
                        // release runs on both success and failure so the retriever is freed. Its
                        // IOException is only logged.
                        retr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Item order sets positionNum: the first entry (item2) is 0 and opens the album, the second
     * (item3) is 1 and opens the video picker; entry 0 is preselected.
     */
    private void showSelectPictureDialog() {
        final String[] items = {getString(R.string.item2), getString(R.string.item3)};
        new AlertDialog.Builder(this).setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                permissions(which);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 录制视频api使用
     */
    private void video() {
        // Exactly one clip. Passing the adapter's list keeps earlier picks marked in the picker.
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)//主题
                .fileType(MimeType.ofVideo())//显示的文件类型
                .maxPickNumber(1)// 最大选择数量
                .minPickNumber(1)// 最小选择数量
                .spanCount(4)// 每行显示个数
                .recordVideoTime(10)//录制视频秒数
                .enablePreview(true)// 是否开启预览
                .enableCamera(true)// 是否开启拍照
                .enableAnimation(false)// 选择界面图片点击效果
                .enableCompress(true)// 是否开启压缩
                .thumbnailHeight(160)// 选择界面图片高度
                .thumbnailWidth(160)// 选择界面图片宽度
                .enableClickSound(false)// 拍照或录video是否开启声音
                .pickedMediaList(mMediaAdapter.getData())
                .videoFilterTime(11)//过滤多少秒以上的视频0不过滤
                .start(IssueActivity.this, CHOOSE_Video, CHOOSE_PHOTO);
    }

    /**
     * 图片api使用
     */
    private void album() {
        // Up to nine images, which matches the nine-slot File array in add().
        Phoenix.with()
                .theme(PhoenixOption.THEME_DEFAULT)// 主题
                .fileType(MimeType.ofImage())//设置要过滤的文件类型
                .maxPickNumber(9)// 最大选择数量
                .minPickNumber(1)// 最小选择数量
                .enableCamera(true)// 是否开启拍照
                .recordVideoTime(30)
                .spanCount(4)// 每行显示个数
                .enablePreview(true)// 是否开启预览
                .enableAnimation(true)// 选择界面图片点击效果
                .enableCompress(true)// 是否开启压缩
                .compressPictureFilterSize(1)//多少kb以下的图片不压缩
                .thumbnailHeight(160)// 选择界面图片高度
                .thumbnailWidth(160)// 选择界面图片宽度
                .enableClickSound(false)// 拍照或录video是否开启声音
                .pickedMediaList(mMediaAdapter.getData())// 已选图片数据
                .start(IssueActivity.this, CHOOSE_Video, CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with code 10 while the camera is granted resumes the choice saved in
        // positionNum.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                disposable = rxPermissions.request(NEEDED_PERMISSIONS).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(final Boolean granted) throws Exception {
                        //    当用户没允许权限时，给个提醒dialog
                        if (granted) {
                            switch (positionNum) {
                                case 0:
                                    album();//相册
                                    break;
                                case 1:
                                    video();//摄像头
                                    break;
                            }
                        } else {
                            new PermissionsChecker(IssueActivity.this, App.getInstance().getPackage()).showMissingPermissionDialog(IssueActivity.this);
                        }
                    }
                });
            }
        }

        // A video anywhere in the result switches to video mode, keeping only the video entries
        // and dropping images from the same result. For example, picks [image, video] leave
        // [video] with sendVideo true, while [image, image] keep both with sendVideo false.
        if (requestCode == CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
            List<MediaEntity> list = Phoenix.result(data);
            List<MediaEntity> mediaList = new ArrayList<>();
            boolean video = false;
            for (MediaEntity mediaBean : list) {
                if (mediaBean.getFileType() == MimeType.ofVideo()) {
                    mediaList.add(mediaBean);
                    video = true;
                }
            }
            if (!video) {
                sendVideo = false;
                mMediaAdapter.setData(list);//显示图片
            }else{
                sendVideo = true;
                mMediaAdapter.setData(mediaList);//只显示视频
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each permission path overwrites disposable, so only the last subscription is disposed
        // here.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onAddMedia() {
        showSelectPictureDialog();
    }

    @Override
    public void publishSuccess() {
        // EventBus subscribers are told about the new post before this screen closes.
        EventBus.getDefault().post(new UpDataFoundEvent());
        finish();
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_issue;
    }
}
