/*
 * Pairs a file action code with a file ID, which the constructor wraps in a new HS_ID built from
 * the given one.
 */
package com.hs.gw.service.tmanager.info;

import com.hs.gw.common.HS_ID;

import java.io.Serializable;

/**
 * ファイル移動データを保持するクラス。<br>
 *
 */
public class FileTransInfo implements Serializable {

    static final long serialVersionUID = 6005002000L;

    //operation type
    public int nFileAction;
    public HS_ID hsFileID;

    public FileTransInfo(int nAction, HS_ID hsFID){
        nFileAction = nAction;
        hsFileID = new HS_ID(hsFID);
    }
}
