package com.hs.gw.form.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Only eventID, executePackage, otherInfo and syncFlag go on the wire; formID and version stay
 * local.
 */
public class FormEventInfo  implements HNetMarshal, Serializable {

	static final long serialVersionUID           = 6005002000L;
    public HS_ID  		formID          = new HS_ID();

    public int    eventID;
    public String executePackage  = new String();
    public String otherInfo       = new String();
	public byte   syncFlag;
	public int    version;
	
	/**
	 * 전문을 마샬링
	 * @param out 마샬링할 스트림
	 */
	public void marshal (OutputStream out) {

		// Order must mirror unmarshal exactly, since the stream carries no field tags.
		MarshalUtils.marshal(out, eventID);
		MarshalUtils.marshal(out, executePackage,200);
		// otherInfo is limited to 10 bytes on the wire, far shorter than executePackage.
		MarshalUtils.marshal(out, otherInfo,10);
		MarshalUtils.marshal(out, syncFlag);
	}

	/**
	 * 전문을 언마샬링
	 * @param in  언마샬링할 스트림
	 */
	public void unmarshal (InputStream in) {
		eventID   	   = MarshalUtils.unmarshalInt(in);
		executePackage = MarshalUtils.unmarshalString(in, 200);
		otherInfo      = MarshalUtils.unmarshalString(in, 10);
		syncFlag       = MarshalUtils.unmarshalByte  (in);

	}

	/**
	 * 마샬링 시의 버퍼의 길이를 얻는다
	 */
	public int getByteLength() {
		// Sum of the marshalled widths (4 + 200 + 10 + 1 = 215).
		return 215;
	}

	/**
	 * Data Marshallable vector 크기를 설정
	 * 전문처리에서 사용
	 */
    public void setCapacity(int i) {
    }

    /**
     * Data Marshallable vector 크기를 조회
     * @return Data Marshallable vector 크기 
     */
    public int getCapacity() {
    	return -1;
    }

}
