package com.hs.gw.form.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Fixed-length record: a 4-byte event id, then name and description each padded to 200 bytes, 404
 * bytes in all.
 */
public class EventInfo implements HNetMarshal, Serializable {

	static final long serialVersionUID = 6005002000L;

	public int    nEventID   = 0;    // 이벤트 Id
	public String szEventName = new String();
	public String szEventDesc = new String();
	/**
	 * 전문을 마샬링
	 * @param out 마샬링할 스트림
	 */
	public void marshal (OutputStream out) {

			// Field order here must match unmarshal and the peer's layout; reordering shifts every
			// later field.
			MarshalUtils.marshal(out, nEventID);
			MarshalUtils.marshal(out, szEventName,200);
			MarshalUtils.marshal(out, szEventDesc,200);
	}

	/**
	 * 전문을 언마샬링
	 * @param in  언마샬링할 스트림
	 */
	public void unmarshal (InputStream in) {
		nEventID   	   = MarshalUtils.unmarshalInt(in);
		szEventName  = MarshalUtils.unmarshalString(in, 200);
		szEventDesc  = MarshalUtils.unmarshalString(in, 200);
	}

	/**
	 * 마샬링 시의 버퍼의 길이를 얻는다
	 */
	public int getByteLength() {
		// 4 for the int plus 200 for each fixed-width string, so 404; keep in step with the widths
		// used above.
		return (4+ (200)+(200));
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
    	// Returns -1 because this record holds no vector; setCapacity is a no-op for the same
    	// reason.
    	return -1;
    }

}
