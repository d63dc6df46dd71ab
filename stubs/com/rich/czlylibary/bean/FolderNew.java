// Stand-in for the Migu music content SDK (com.rich.czlylibary.bean): a data bean.
package com.rich.czlylibary.bean;

/** A folder holding local music files. */
public class FolderNew {
    private String folderName;
    private String folderPath;
    private int folderCount;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }
}
