package com.hs.gw.multiserver.bizproc;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.HNetMarshalFactory;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * HNetFile 을 수신하기 위한 팩토리 클래스. 
 */
public class FileReceiveFactory implements HNetMarshalFactory  
{
	private ArrayList aFilePath = null;
	private Iterator it = null;
	public FileReceiveFactory(ArrayList aFilePath) {
		this.aFilePath = aFilePath;
		it = this.aFilePath.iterator();
	}

	/**
	 * 이 메서드를 호출할때마다 하나의 파일에 대한 HNetFile 를 생성하여 반환한다. 
	 * @return 생성된 HNetFile instance.
	 */
	public HNetMarshal getInstance() {
		// Each call consumes the next path; calling more times than there are paths makes the
		// iterator throw NoSuchElementException.
		File f = new File((String)it.next());
		HNetFile hnf = new HNetFile();
		hnf.setFileStore(new HNetFileStoreToFile(f));
		return hnf;
	}
}
