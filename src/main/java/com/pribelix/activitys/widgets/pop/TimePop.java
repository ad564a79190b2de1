/*
 * A centred popup that lists time entries in a recycler view backed by a SubTimeAdapter and
 * reports the entry the user taps. The constructor looks up the list view and attaches the adapter
 * once. Callers then push entries with setData and register a ContentListener, which receives the
 * tapped entry after dismiss() has been called.
 */
package com.pribelix.activitys.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ldf.calendar.model.NormalTimeEntity;
import com.pribelix.activitys.R;
import com.pribelix.activitys.adapter.SubTimeAdapter;
import com.pribelix.activitys.base.listener.OnItemClickListener;
import com.pribelix.activitys.base.recycler.CommRecyclerView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TimePop extends BasePopupWindow {
    private Context mContext;
    private CommRecyclerView recyclerView;
    private SubTimeAdapter adapter;

    public interface ContentListener {
        void content(NormalTimeEntity.ListBean.CtimeBean ctimeBean);
    }

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    private ContentListener contentListener;

    public void setRecyclerView(CommRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public TimePop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        mContext = context;
        init();
    }

    /**
     * replaceAll swaps in the whole list, so calling setData twice shows only the second list. The
     * adapter is created during construction, so this works before show().
     */
    public void setData(List<NormalTimeEntity.ListBean.CtimeBean> beans) {
        if (adapter != null) {
            adapter.replaceAll(beans);
        }
    }


    private void init() {
        recyclerView = findViewById(R.id.recycle);
        adapter = new SubTimeAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // dismiss() runs first, but the adapter still holds its items, so
                // getItem(position) still gives the tapped entry. With a null listener, a tap only
                // closes the popup.
                dismiss();
                if(contentListener!=null){
                    contentListener.content(adapter.getItem(position));
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_bin);
    }


}
