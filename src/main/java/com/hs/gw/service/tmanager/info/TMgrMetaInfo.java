/*
 * Holds a meta info ID, a server ID and a payload object, and compares on all three. The class is
 * Serializable, so a non-null payload must also be serializable for an instance to be written.
 */
package com.hs.gw.service.tmanager.info;

import java.io.Serializable;

/**
 * <pre>
 * Class: TMgrMetaInfo
 * Descrip:
 *    meta data of a T-Manager transfer (meta info ID, server ID, payload object)
 * </pre>
 */
public class TMgrMetaInfo implements Serializable {
	/**
	 * A fixed ID keeps serialized instances readable as long as the class fields stay the same.
	 */
	static final long serialVersionUID = 6005002000L;
	
	int nMetaInfoID;
	int nSvrID;
	Object obj;

	public TMgrMetaInfo(int nMetaInfoID, int nSvrID, Object obj) {
		this.nMetaInfoID = nMetaInfoID;
		this.nSvrID = nSvrID;
		this.obj = obj;
	}

	public int getMetaInfoID() {
		return nMetaInfoID;
	}

	public int getSvrID() {
		return nSvrID;
	}

	public Object getObject() {
		return obj;
	}

    public boolean equals(Object o) {
        if (!(o instanceof TMgrMetaInfo)) {
            return false;
        }

        TMgrMetaInfo tMgrMetaInfo = (TMgrMetaInfo)o;

        if (nMetaInfoID != tMgrMetaInfo.nMetaInfoID) {
            return false;
        }
        if (nSvrID != tMgrMetaInfo.nSvrID) {
            return false;
        }
        // Two null payloads count as equal, and a null payload never equals a non-null one.
        if (obj != null ? !obj.equals(tMgrMetaInfo.obj) : tMgrMetaInfo.obj != null) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same three fields that equals uses, with a multiplier of 29, so equal objects
     * get equal hashes.
     */
    public int hashCode() {
        int result;
        result = nMetaInfoID;
        result = 29 * result + nSvrID;
        result = 29 * result + (obj != null ? obj.hashCode() : 0);
        return result;
    }


}
