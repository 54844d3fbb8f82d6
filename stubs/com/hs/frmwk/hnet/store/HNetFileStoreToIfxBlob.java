// Replacement written for this project: HNetFile content kept in an Informix BLOB; an IfxBblob is a
// java.sql.Blob, so the handling is the one of the JDBC BLOB store.
package com.hs.frmwk.hnet.store;

public class HNetFileStoreToIfxBlob extends HNetFileStoreToOracleBlob {
	public HNetFileStoreToIfxBlob() {
	}
}
