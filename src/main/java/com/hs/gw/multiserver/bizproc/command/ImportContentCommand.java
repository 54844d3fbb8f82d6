/*
 * Applies exported table rows, held as an XML string, to the local database in one transaction.
 * execute reports failures as a ReturnCode. setDbContent must be called before importContent,
 * which throws on null content.
 */
package com.hs.gw.multiserver.bizproc.command;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.sql.XmlRowSet;
import com.hs.gw.TaskFailException;
import com.hs.gw.multiserver.MultiServerSynchronizeException;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;

public class ImportContentCommand {
	String content;
	int[] keyColumn;
	public void setDbContent(String content){
		this.content=content;
	}
	public void setKeyColumns(int[] columns) {
		this.keyColumn=columns;
	}
	int[] getKeyColumns() {
		if(keyColumn==null) {
			// With no key columns set, the first column alone is the key.
			return new int[]{1};
		}else{
			return keyColumn;
		}
	}
	void importContent(){
		if (content == null)
			throw new MultiServerSynchronizeException("Null Contents");
		TManagerIF tm= TManagerFactory.getInstance();
		Connection cn = tm.getConnection(true);
		XmlRowSet rowSet=new XmlRowSet();
		try {
			rowSet.readXml(new StringReader(content));
			// mark every row with row status 4 before applying the changes
			rowSet.setAllStatus(4);
			rowSet.setKeyColumns(getKeyColumns());
			rowSet.acceptChanges(cn,true);
			tm.commit();
		}catch (SQLException e) {
			// An SQL failure rolls back the whole import; finally closes the connection on every
			// path.
			tm.rollback();
			throw new TaskFailException(e);
		}finally {
			tm.closeConnection();
		}
	}

	public Object execute(TManagerIF tm) {
		ReturnCode code=new ReturnCode();
		try{
			importContent();
		}catch(TaskFailException e) {
			// A failed SQL import puts the exception's error code into the returned ReturnCode.
			code.setValue(e.getErrorCode());
		}
		return code;
	}
}
