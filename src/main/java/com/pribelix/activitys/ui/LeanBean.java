package com.pribelix.activitys.ui;

/**
 * The LeanCloud record read at start-up, in the form fastjson writes an AVObject: its fields sit
 * under serverData.
 */
public class LeanBean {

    private ServerDataBean serverData;

    public ServerDataBean getServerData() {
        return serverData;
    }

    public void setServerData(ServerDataBean serverData) {
        this.serverData = serverData;
    }

    /**
     * isshow 1 means url is to be opened in the browser.
     */
    public static class ServerDataBean {
        private int isshow;
        private String url;

        public int getIsshow() {
            return isshow;
        }

        public void setIsshow(int isshow) {
            this.isshow = isshow;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
