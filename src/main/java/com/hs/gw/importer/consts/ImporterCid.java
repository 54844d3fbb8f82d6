package com.hs.gw.importer.consts;

/**
 * Column indexes for the message-info record (CIDDB_*) and the control-info record (CIDCB_*). Both
 * sets start at 0 and run without gaps, so a value doubles as a position in a fixed-order field
 * list.
 */
public interface ImporterCid {
	
	/************************************************************************
	 * df_msg_info, ds_msg_info
	 ************************************************************************/	
	final short CIDDB_HSSAVEDEPTID	      	=	0;  //(hsSaveDeptId);	    /* 보관부서사용자ID	*/
	/**
	 * Indexes 0 to 75 follow the field order of df_msg_info and ds_msg_info. Inserting or
	 * renumbering one shifts every later index and misreads the fields that follow it.
	 */
	final short CIDDB_UWBOXTYPE	      		=	1;  //(uwBoxType);	    /* 박스종류(공유/공용)	*/
	/**
	 * The sample ID in the comment matches the layout that ImportFileUtil.getImportSancDir parses
	 * from the numeric part of the ID.
	 */
	final short CIDDB_HSMSGID	      		=	2;  //(hsMsgID);	        /* 문서ID  예: 27001-01122001-0000001 */

	final short CIDDB_HSORGID	      		=	3;  //(hsOrgId);	        /* 근거문서ID */

	final short CIDDB_HSDRAFTERID	      		=	4;  //(hsDrafterId);	    /* 기안자 사용자ID */
	final short CIDDB_SZDRAFTERNAME				=	5;  //(szDrafterName);	/* 기안자 사용자명 */
	final short CIDDB_HSDRAFTDEPTID       		=	6;  //(hsDraftDeptId);	/* 기안자 부서ID */
	final short CIDDB_SZDRAFTDEPTNAME     		=	7;  //(szDraftDeptName);	/* 기안자 부서명 */
	final short CIDDB_HSRECEIPTERID       		=	8;  //(hsReceipterId);	/* 기안자 완료 부서 사용자ID */
	final short CIDDB_SZRECEIPTERNAME     		=	9;  //(szReceipterName);	/* 기안자 완료 부서 사용자명 */
	final short CIDDB_HSRECEIPTDEPTID     		=	10; //(hsReceiptDeptId);	/* 기안자 완료 부서ID */
	final short CIDDB_SZRECEIPTDEPTNAME   		=	11; //(szReceiptDeptName);/* 기안자 완료 부서명 */
	final short CIDDB_HSSENDID	                =	12; //(hsSendId);	    /* 발신자 사용자ID */
    final short CIDDB_SZSENDNAME				=	13; //(szSendName);	    /* 발신자 사용자명 */
	final short CIDDB_HSSENDDEPTID				=	14; //(hsSendDeptId);	    /* 발신자 부서ID/수신자 부서 ID */
    final short CIDDB_SZSENDDEPTNAME			=	15; //(szSendDeptName);	/* 발신자 부서명/수신자 부서명 */
    final short CIDDB_HSBROADERID               =   16; //(hsBroaderId);	    /* 수발신(소통관리)수신자 사용자ID */
    final short CIDDB_SZBROADERNAME				=	17; //(szBroaderName);/* 수발신(소통관리)수신자 사용자명 */
    final short CIDDB_HSBROADDEPTID			    =	18; //(hsBroadDeptId);	/* 수발신(소통관리)수신자 부서ID(자료실에서는 수신부서로 사용) */
    final short CIDDB_SZBROADDEPTNAME			=	19; //(szBroadDeptName);/* 수발신(소통관리)수신자 부서명(자료실에서는 수신부서명으로 사용) */
    final short CIDDB_HSDAMDANGID               =   20; //(hsDamdangId);	       /* 담당부서사용자ID */
    final short CIDDB_SZDAMDANGNAME		     	=	21; //(szDamdangName);	   /* 담당부서사용자명 */
    final short CIDDB_HSASSID                   =   22; //(hsAssId);	           /* 주관부서사용자ID */
    final short CIDDB_SZASSNAME                 =   23; //(szAssName);	       /* 주관부서사용자명 */
    final short CIDDB_HSPARENTDEPTID	        =	24; //(hsParentDeptId);	   /* 상위그룹웨어서버 부서ID */
    final short CIDDB_SZPARENTDEPTNAME	        =	25; //(szParentDeptName);  /* 상위그룹웨어서버 부서명 */
    final short CIDDB_HSCONTROLLERID			=	26; //(hsControllerId);  	/* 편철담당자ID */
    final short CIDDB_SZCONTROLLERNAME			=	27; //(szControllerName);  	/* 편철담당자명 */
    final short CIDDB_HSLASTSIGNERID			=	28; //(hsLastSignerId);  	/* 최종결재자ID */
    final short CIDDB_SZLASTSIGNERNAME			=	29; //(szLastSignerName);  	/* 최종결재자명 */
    final short CIDDB_SZFORMNAME        		=	30; //(szFormNameg);  /* 서식명(제목)*/
    final short CIDDB_HSPASSDEPTID       	    =	31; //(hsPassDeptId);	   	/* 열쇠불출부서ID */
    final short CIDDB_SZPASSDEPTNAME	      	=	32; //(szPassDeptName);	/* 열쇠불출부서명 */
    final short CIDDB_ULCLASSID	                =	33; //(ulClassId);	        /* 문서분류*/
    final short CIDDB_SZCLASSNAME		      	=	34; //(ulClassName);       /* 문서분류명*/
    final short CIDDB_TDRAFTDATE	            =	35; //(tDraftDate);	        /* 기안일자 */
    final short CIDDB_TSIGNDATE	                =	36; //(tSignDate);	    /* 결재일 */
    final short CIDDB_TEXPIRATIONDATE	        =	37; //(tExpirationDate);	/* 만료일 */
    final short CIDDB_TREADYDATE	            =	38; //(tReadyDate);
    final short CIDDB_TRECEIPTDATE	            =	39; //(tReceiptDate);	    /* 접수일 */
    final short CIDDB_TFINISHDATE	            =	40; //(tFinishDate);
    final short CIDDB_TINGUEDATE	            =	41; //(tInguDate);
    final short CIDDB_TWASTEDATE	            =	42; //(tWasteDate);
    final short CIDDB_TCONTROLCLIENTDATE        =	43; //(tControlClientDate); /* 폐기예정일 */
    final short CIDDB_TCONTROLFINISHDATE        =	44; //(tControlFinishDate); /* 편철보관일 */
    final short CIDDB_TCONTROLREADYDATE         =	45; //(tControlReadyDate);
    final short CIDDB_TACTIONDATE               =	46; //(tActionDate); 	/*  적용일자(편철) - 문서함에서는 처리일자로 사용*/
    final short CIDDB_TSENDDATE		            =	47; //(tSendDate);       /*  발송일*/
    final short CIDDB_UWATTACHCOUNT			    =	48; //(uwAttachCount);    /*  첨부파일*/

    final short CIDDB_UWSECURITY				=	49; //(uwSecurity);	     /*  보안관련*/

    final short CIDDB_UWSIGNERCOUNT  = 50; //(uwSignerCount);	     /*  결재자수*/
    final short CIDDB_UWRECEIVERCOUNT= 51; //(uwReceiverCount);	     /*  수신자수*/

    final short CIDDB_UWPRESERVEYEAR =52;	//uwPreserveYear,	     /*  보존년한*/
    final short CIDDB_UWSENDMETHOD   =53;	//uwSendMethod,	     /*  발송방법 - 수신문서일 경우 처리구분 사용*/
    final short CIDDB_UWYEAR         =54;		//uwYear,	       /*  년도*/
    final short CIDDB_UWMSGTYPE      = 55;//uwMsgType,	     /*  메시지타입(=수신일자)- 문서서식,전자결재 가상문서,프로세스 메시지 구분*/
    final short CIDDB_ULMSGFLAG      = 56;//ulMsgFlag,	     /*  문서타입(일반,공시,비밀) - 게시판에서는 ID로 사용, 사내 EDMS 연계 여부(ulAuditNumber)*/
    final short CIDDB_ULSERIALNUMBER = 57;//ulSerialNumber,	 /*  문서번호 - 게시판, 자료실에서는 일련번호로 사용*/
    final short CIDDB_ULDOCFLAG      = 58;//ulDocFlag,	       /*  문서버전*/
    final short CIDDB_ULAUDITNUMBER  = 59;//ulAuditNumber,	   /*  문서감사번호*/
	
	final short CIDDB_SZATTNAME	     = 60; //(szAttName);	       /*  첨부문서명*/
	final short CIDDB_SZREMARK       = 61; //(szRemark);	       /*  비고*/
	final short CIDDB_SZSUBJECT	     = 62; //(szSubject);	       /*  제목 - 사용자가 입력하는 메일제목*/
	final short CIDDB_SZCOMPLETEDOCCODE = 63; //(szCompleteDocCode); /*  문서완결구분(0:미완결, 1:완결) - 접수문서인 경우에는 수신자 완료 처리 상태*/
	final short CIDDB_SZBOXDOCCODE       = 64; //(szBoxDocCode);	   /*  문서완결구분코드(본문제목(기안문)ulEdmsFolder, ulEdmsDocument MERGE 처리)*/
	final short CIDDB_SZKEYWORD          = 65; //(szKeyword);	   /*  키워드 - 수신자이름(사용자:부서)으로 작성되는 첫번째 수신자(감사추적때문에 입력)*/
	final short CIDDB_UWSRCBOXTYPE       = 66; //(uwSrcBoxType);	   /*  원본데이터타입(ulFlag) or 수신일자타입(ulReceiptFlag) A:수신문서*/
	final short CIDDB_ULFOREIGNDOC       = 67; //(ulForeignDoc);       /*  FAX : 접수처 fax번호(사용자ID)*/

	final short CIDDB_TSECURITYDATE      = 68; //(tSecurityDate);    /*  보안적용일*/
	final short CIDDB_UWJEONKYULFLAG     = 69; //(uwJeonKyulFlag);   /*  전결구분*/
	final short CIDDB_SZPUBLICFLAG       = 70; //(szPublicFlag);		/*  정보공개구부*/
	final short CIDDB_SZXDOCID	     	 = 71; //(szXDocID);			/*  대내/대외일련번호*/
	final short CIDDB_TINDEXDATE         = 72; //(tIndexDate);			/*  검색처리일*/
	final short CIDDB_UWPRESERVEYEAR2    = 73; //(uwPreserveYear2);	/*  유통문서 및 기타 보존년한*/
	final short CIDDB_UWSECURITY2  	     = 74; //(uwSecurity2);		/*  EDMS 연동시 사내보안코드*/
	final short CIDDB_HSFORMID           = 75; //(hsFormID);			/*  서식ID, 게시판 수신시 BACK_DIR에서 사용	*/
	
    /************************************************************************
     * df_msg_info, ds_msg_info
     ************************************************************************/
	final short CIDDB_DOC_INFO_ID = 76; //title info id 

    /**
     * Added after the mapped record fields, so it extends the column set without moving indexes 0
     * to 75.
     */
    final short CIDDB_APPRID = 77; // 처리자 ID
    /**
     * One past the highest CIDDB index, usable as the column count (78). A new CIDDB column goes
     * before this and this value moves up.
     */
    final short CIDDB_LAST = 78;
	

	
	/************************************************************************
	 * df_control_info, ds_control_inf
	 ************************************************************************/
	final short CIDCB_ULSERIALNUMBER = 0;	/*	편철일련번호		*/
	/**
	 * The control-info indexes restart at 0 and are a separate numbering from CIDDB. The same name
	 * under both prefixes, such as SERIALNUMBER, has a different index in each.
	 */
	final short CIDCB_HSDMSGID = 1;			/*	기안문서 ID			*/
	final short CIDCB_HSSMSGID = 2;			/*	본문제목 ID			*/
	final short CIDCB_UWMSGTYPE = 3;		/*	메시지 타입			*/
	final short CIDCB_ULMSGLFLAG = 4;		/*	메시지 플래그		*/
	final short CIDCB_UWSANCFLAG = 5;		/*	보관/결재 구분		*/
	final short CIDCB_UWCONTROLSTATUS = 6;	/*	편철 상태			*/
	final short CIDCB_UWCONTROLPTR = 7;		/*	편철위치			*/
	final short CIDCB_SZSUBJECT = 8;		/*	편철 주제명			*/
	final short CIDCB_HSDRAFTERID = 9;		/*	기안/작성자 ID		*/
	final short CIDCB_SZDRAFTERNAME = 10;	/*	기안/작성자 명		*/
	final short CIDCB_HSDRAFTDEPTID = 11;	/*	기안/작성부서 ID	*/
	final short CIDCB_SZDRAFTDEPTNAME = 12;	/*	기안/작성부서 명	*/
	final short CIDCB_SZKEYWORD = 13;		/*	작성부서			*/
	final short CIDCB_UWPRESERVERYEAR = 14;	/*	보유년한			*/
	final short CIDCB_TCONTROLCLIENTDATE = 15;	/*	폐기예정일			*/
	final short CIDCB_TCONTROLFINISHDATE = 16;	/*	편철보관일			*/
	final short CIDCB_UWSECURITY = 17;			/*	보안분류코드		*/
	final short CIDCB_UWCONTROLCOUNT = 18;		/*	문서건수			*/
	/**
	 * The mixed-case name is used as it stands, and any renaming must also cover its callers.
	 */
	final short CIDCB_uwAttachCount = 19;	/*	첨부건수			*/
	final short CIDCB_UWRECDEPTCOUNT = 20;		/*	관련부서			*/
	final short CIDCB_UWSENDMETHOD = 21;	/* 발송방법? 작성부서? */
	final short CIDCB_HSRECEIPTDEPTID = 22;	/* 기안/작성부서 ID	*/
	final short CIDCB_SZRECEIPTDEPTNAME = 23;	/* 기안/작성부서 명	*/
	final short CIDCB_ULDOCFLAG = 24;		/*	문서플래그?*/
	final short CIDCB_SZCOMPLETEDOCCODE = 25;	/*완결구분*/
	final short CIDCB_HSORGMSGID = 26;		/*	원 문서 ID		*/
	final short CIDCB_HSFORMID = 27;		/*	서식 ID				*/
	final short CIDCB_SZFORMNAME = 28;		/*	서식명				*/
	final short CIDCB_UWSIHAENGDOCCOUNT = 29;	/*	보조레코드 수?	*/
	final short CIDCB_UWBOXTYPE = 30;		/*	박스 타입			*/
	final short CIDCB_ULFOREIGNDOC = 31;	/*	접수 종류? 외부문서?*/
	final short CIDCB_HSCONTROLDEPTID = 32;	/*	편철담당부서 ID		*/
	final short CIDCB_SZCONTROLDEPTNAME = 33;	/*	편철담당부서 명		*/
	final short CIDCB_HSCONTROLLERID = 34;	/*	편철담당자 ID		*/
	final short CIDCB_SZCONTROLLERNAME = 35;	/*	편철담당자 명		*/
	final short CIDCB_HSPASSDEPTID = 36;		/*	열쇠불출부서 ID*/
	final short CIDCB_SZPASSDEPTNAME = 37;		/*	열쇠불출부서 명*/
	final short CIDCB_UWPRESERVEYEAR2 = 38;		/*	기타보존연한,유통보존년월*/
	final short CIDCB_UWSECURITY2 = 39;			/*사내보안코드*/
	final short CIDCB_HSAPPRID = 40;		/*	-목록- 보유기록부체 ID	*/
	
	/**
	 * One past the highest CIDCB index (41), usable as the column count for control-info records.
	 */
	final short CIDCB_LAST = 41;
	
	
}
