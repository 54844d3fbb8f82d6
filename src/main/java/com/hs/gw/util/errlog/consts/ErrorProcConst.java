package com.hs.gw.util.errlog.consts;

public interface ErrorProcConst {

    /**
     * Table status codes: 0 initialize, 1 mail sent, 2 all tasks succeeded.
     */
    public static final int ERROR_PROC_STATUS = 0;  //에러정보 처리상태. circulation table 0: initialize, 1: mail, process, 2: task all success
    public static final int ERROR_PROC_REPORT = 1;

    public static final int ERROR_SRC_EXCHANGE = 1;	// Exchange error


}
