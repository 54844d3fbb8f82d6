-- Schema of the jhoms database for MariaDB 10.11 in sql_mode=ORACLE (the stand-in for the Oracle server).
-- Load into an empty database: mariadb -uroot jhoms < db/schema.sql
-- Table names are lower case: the connections of oraclemode.OracleModeDataSource lower-case the statements
-- (MariaDB compares table names and aliases case-sensitively on Linux).
SET sql_mode=ORACLE;
-- tables (column order of the column ids of the business objects, see com.hs.gw.common.TableAttr)
CREATE TABLE approval (
	apprid VARCHAR2(20),
	orgapprid VARCHAR2(20),
	rejectedapprid VARCHAR2(20),
	regno VARCHAR2(256),
	title CLOB,
	enforcekeepperiod NUMBER,
	keepperiod NUMBER,
	securitylevel NUMBER,
	securityexpiredate DATE,
	publication VARCHAR2(1),
	formid VARCHAR2(20),
	formname VARCHAR2(256),
	wordtype VARCHAR2(1),
	draftdate DATE,
	drafterid VARCHAR2(20),
	draftername VARCHAR2(256),
	draftdeptid VARCHAR2(20),
	draftdeptname VARCHAR2(256),
	orgdraftdeptid VARCHAR2(20),
	orgdraftdeptname VARCHAR2(256),
	audittype VARCHAR2(1),
	auditno NUMBER,
	urgentflag VARCHAR2(1),
	passwordflag VARCHAR2(1),
	attachflag VARCHAR2(1),
	docattr VARCHAR2(256),
	externaldocflag VARCHAR2(1),
	edmsflag VARCHAR2(1),
	kmsflag VARCHAR2(1),
	savedeptid VARCHAR2(20),
	folderid VARCHAR2(20),
	approvaldate DATE,
	approvaltype NUMBER,
	approvalstatus NUMBER,
	lastsignerid VARCHAR2(20),
	lastsignername VARCHAR2(256),
	enforcedate DATE,
	senddate DATE,
	regclass VARCHAR2(1),
	detacheddocno NUMBER,
	classificationno VARCHAR2(256),
	pagecnt NUMBER,
	draftsrc VARCHAR2(1),
	docregno VARCHAR2(256),
	orgregno VARCHAR2(256),
	broadno VARCHAR2(256),
	bizunitcd VARCHAR2(256),
	specialdoc VARCHAR2(256),
	publicationflag VARCHAR2(256),
	publicrestric VARCHAR2(256),
	attachcnt NUMBER,
	electronicdocflag VARCHAR2(1),
	modifyflag VARCHAR2(1),
	rejectflag VARCHAR2(1),
	docregstatus VARCHAR2(1),
	speciallist1 VARCHAR2(256),
	speciallist2 VARCHAR2(256),
	speciallist3 VARCHAR2(256),
	doccopyflag VARCHAR2(1),
	indexdate DATE,
	numattr VARCHAR2(256),
	avcontentsummary CLOB,
	avtype VARCHAR2(256),
	receivers CLOB,
	deletecomment CLOB,
	orgdrafterid VARCHAR2(20),
	orgdraftername VARCHAR2(256),
	userdeptid VARCHAR2(20),
	userdeptname VARCHAR2(256),
	auditstatus NUMBER,
	sendid VARCHAR2(20),
	returnduedate DATE,
	doctype VARCHAR2(1),
	draftapprid VARCHAR2(20),
	orgdocregno VARCHAR2(256),
	nonpublicflag VARCHAR2(1),
	nonpublicdate DATE,
	bbshomepageflag VARCHAR2(1),
	stampname VARCHAR2(256),
	pictureinfo VARCHAR2(256),
	manualregistcause VARCHAR2(1),
	taxbizflag VARCHAR2(1),
	formtype NUMBER
);
CREATE TABLE handoverapproval (
	apprid VARCHAR2(20),
	orgapprid VARCHAR2(20),
	rejectedapprid VARCHAR2(20),
	regno VARCHAR2(256),
	title CLOB,
	enforcekeepperiod NUMBER,
	keepperiod NUMBER,
	securitylevel NUMBER,
	securityexpiredate DATE,
	publication VARCHAR2(1),
	formid VARCHAR2(20),
	formname VARCHAR2(256),
	wordtype VARCHAR2(1),
	draftdate DATE,
	drafterid VARCHAR2(20),
	draftername VARCHAR2(256),
	draftdeptid VARCHAR2(20),
	draftdeptname VARCHAR2(256),
	orgdraftdeptid VARCHAR2(20),
	orgdraftdeptname VARCHAR2(256),
	audittype VARCHAR2(1),
	auditno NUMBER,
	urgentflag VARCHAR2(1),
	passwordflag VARCHAR2(1),
	attachflag VARCHAR2(1),
	docattr VARCHAR2(256),
	externaldocflag VARCHAR2(1),
	edmsflag VARCHAR2(1),
	kmsflag VARCHAR2(1),
	savedeptid VARCHAR2(20),
	folderid VARCHAR2(20),
	approvaldate DATE,
	approvaltype NUMBER,
	approvalstatus NUMBER,
	lastsignerid VARCHAR2(20),
	lastsignername VARCHAR2(256),
	enforcedate DATE,
	senddate DATE,
	regclass VARCHAR2(1),
	detacheddocno NUMBER,
	classificationno VARCHAR2(256),
	pagecnt NUMBER,
	draftsrc VARCHAR2(1),
	docregno VARCHAR2(256),
	orgregno VARCHAR2(256),
	broadno VARCHAR2(256),
	bizunitcd VARCHAR2(256),
	specialdoc VARCHAR2(256),
	publicationflag VARCHAR2(256),
	publicrestric VARCHAR2(256),
	attachcnt NUMBER,
	electronicdocflag VARCHAR2(1),
	modifyflag VARCHAR2(1),
	rejectflag VARCHAR2(1),
	docregstatus VARCHAR2(1),
	speciallist1 VARCHAR2(256),
	speciallist2 VARCHAR2(256),
	speciallist3 VARCHAR2(256),
	doccopyflag VARCHAR2(1),
	indexdate DATE,
	numattr VARCHAR2(256),
	avcontentsummary CLOB,
	avtype VARCHAR2(256),
	receivers CLOB,
	deletecomment CLOB,
	orgdrafterid VARCHAR2(20),
	orgdraftername VARCHAR2(256),
	userdeptid VARCHAR2(20),
	userdeptname VARCHAR2(256),
	auditstatus NUMBER,
	sendid VARCHAR2(20),
	returnduedate DATE,
	doctype VARCHAR2(1),
	draftapprid VARCHAR2(20),
	orgdocregno VARCHAR2(256),
	nonpublicflag VARCHAR2(1),
	nonpublicdate DATE,
	bbshomepageflag VARCHAR2(1),
	stampname VARCHAR2(256),
	pictureinfo VARCHAR2(256),
	manualregistcause VARCHAR2(1),
	taxbizflag VARCHAR2(1),
	formtype NUMBER,
	handoverdate DATE
);
CREATE TABLE wasteapproval (
	apprid VARCHAR2(20),
	orgapprid VARCHAR2(20),
	rejectedapprid VARCHAR2(20),
	regno VARCHAR2(256),
	title CLOB,
	enforcekeepperiod NUMBER,
	keepperiod NUMBER,
	securitylevel NUMBER,
	securityexpiredate DATE,
	publication VARCHAR2(1),
	formid VARCHAR2(20),
	formname VARCHAR2(256),
	wordtype VARCHAR2(1),
	draftdate DATE,
	drafterid VARCHAR2(20),
	draftername VARCHAR2(256),
	draftdeptid VARCHAR2(20),
	draftdeptname VARCHAR2(256),
	orgdraftdeptid VARCHAR2(20),
	orgdraftdeptname VARCHAR2(256),
	audittype VARCHAR2(1),
	auditno NUMBER,
	urgentflag VARCHAR2(1),
	passwordflag VARCHAR2(1),
	attachflag VARCHAR2(1),
	docattr VARCHAR2(256),
	externaldocflag VARCHAR2(1),
	edmsflag VARCHAR2(1),
	kmsflag VARCHAR2(1),
	savedeptid VARCHAR2(20),
	folderid VARCHAR2(20),
	approvaldate DATE,
	approvaltype NUMBER,
	approvalstatus NUMBER,
	lastsignerid VARCHAR2(20),
	lastsignername VARCHAR2(256),
	enforcedate DATE,
	senddate DATE,
	regclass VARCHAR2(1),
	detacheddocno NUMBER,
	classificationno VARCHAR2(256),
	pagecnt NUMBER,
	draftsrc VARCHAR2(1),
	docregno VARCHAR2(256),
	orgregno VARCHAR2(256),
	broadno VARCHAR2(256),
	bizunitcd VARCHAR2(256),
	specialdoc VARCHAR2(256),
	publicationflag VARCHAR2(256),
	publicrestric VARCHAR2(256),
	attachcnt NUMBER,
	electronicdocflag VARCHAR2(1),
	modifyflag VARCHAR2(1),
	rejectflag VARCHAR2(1),
	docregstatus VARCHAR2(1),
	speciallist1 VARCHAR2(256),
	speciallist2 VARCHAR2(256),
	speciallist3 VARCHAR2(256),
	doccopyflag VARCHAR2(1),
	indexdate DATE,
	numattr VARCHAR2(256),
	avcontentsummary CLOB,
	avtype VARCHAR2(256),
	receivers CLOB,
	deletecomment CLOB,
	orgdrafterid VARCHAR2(20),
	orgdraftername VARCHAR2(256),
	userdeptid VARCHAR2(20),
	userdeptname VARCHAR2(256),
	auditstatus NUMBER,
	sendid VARCHAR2(20),
	returnduedate DATE,
	doctype VARCHAR2(1),
	draftapprid VARCHAR2(20),
	orgdocregno VARCHAR2(256),
	nonpublicflag VARCHAR2(1),
	nonpublicdate DATE,
	bbshomepageflag VARCHAR2(1),
	stampname VARCHAR2(256),
	pictureinfo VARCHAR2(256),
	manualregistcause VARCHAR2(1),
	taxbizflag VARCHAR2(1),
	formtype NUMBER
);
CREATE TABLE exam (
	examid VARCHAR2(20),
	apprid VARCHAR2(20),
	requesterid VARCHAR2(20),
	requestername VARCHAR2(256),
	requestdate DATE,
	examdate DATE,
	enforcetype VARCHAR2(1),
	examstatus NUMBER,
	requestdeptid VARCHAR2(20),
	rejectcomment CLOB,
	rejecterid VARCHAR2(20)
);
CREATE TABLE examinerdetail (
	exdetailid VARCHAR2(20),
	apprid VARCHAR2(20),
	signerseq NUMBER,
	linetype VARCHAR2(1),
	seq NUMBER,
	position VARCHAR2(256),
	signerid VARCHAR2(20),
	signername VARCHAR2(256),
	examnum VARCHAR2(256),
	signertype NUMBER,
	examsequence NUMBER,
	reportetctypeid NUMBER,
	reportetctype VARCHAR2(256),
	attribute1 CLOB,
	attribute2 CLOB,
	attribute3 CLOB,
	attribute4 CLOB,
	attribute5 CLOB,
	attribute6 CLOB,
	attribute7 CLOB,
	attribute8 CLOB,
	attribute9 CLOB,
	attribute10 CLOB,
	attribute11 CLOB,
	attribute12 CLOB,
	attribute13 CLOB,
	attribute14 CLOB,
	attribute15 CLOB,
	attribute16 CLOB,
	attribute17 CLOB,
	attribute18 CLOB,
	attribute19 CLOB,
	attribute20 CLOB
);
CREATE TABLE exam_apprfldr_info (
	examapprno VARCHAR2(20),
	bizunitcd VARCHAR2(256),
	bizunitname VARCHAR2(256),
	procdeptid VARCHAR2(20),
	apprfldrname VARCHAR2(256),
	recordingtype VARCHAR2(1),
	keepingperiod VARCHAR2(10),
	keepingmethod VARCHAR2(1),
	keepingplace VARCHAR2(1),
	provisionflag VARCHAR2(1),
	provisionenddate DATE,
	provisioncause CLOB,
	publicflag VARCHAR2(1),
	secretflag VARCHAR2(1),
	speciallist1 VARCHAR2(256),
	speciallist2 VARCHAR2(256),
	speciallist3 VARCHAR2(256),
	updatedate DATE
);
CREATE TABLE flow (
	apprid VARCHAR2(20),
	linetype VARCHAR2(1),
	seq NUMBER,
	lineseq NUMBER,
	approvaltype NUMBER,
	approvalstatus NUMBER,
	examid VARCHAR2(20)
);
CREATE TABLE participant (
	apprid VARCHAR2(20),
	signerseq NUMBER,
	linetype VARCHAR2(1),
	seq NUMBER,
	signertype NUMBER,
	approvaltype NUMBER,
	approvalstatus NUMBER,
	position VARCHAR2(256),
	signerid VARCHAR2(20),
	signername VARCHAR2(256),
	signerlevel NUMBER,
	absentflag VARCHAR2(1),
	orgsignerid VARCHAR2(20),
	orgsignername VARCHAR2(256),
	signlesscode VARCHAR2(256),
	signdate DATE,
	duedate DATE,
	cellname VARCHAR2(256),
	signerid2 VARCHAR2(20),
	signername2 VARCHAR2(256),
	signerregno VARCHAR2(256),
	serverid NUMBER,
	commoncomment CLOB,
	arrivaldate DATE,
	partattr VARCHAR2(256),
	displayapprovaltype VARCHAR2(256),
	opendate DATE,
	examid VARCHAR2(20)
);
CREATE TABLE eaudit (
	apprid VARCHAR2(20),
	action VARCHAR2(10),
	docregno VARCHAR2(256),
	title CLOB,
	draftdate DATE,
	approvaldate DATE,
	draftdeptid VARCHAR2(20),
	draftdeptname VARCHAR2(256),
	draftername VARCHAR2(256),
	lastsignername VARCHAR2(256),
	orgdraftdeptid VARCHAR2(20),
	orgdraftdeptname VARCHAR2(256),
	bizunitcd VARCHAR2(256),
	bizunitname VARCHAR2(256),
	folderid VARCHAR2(20),
	fldrname VARCHAR2(256),
	publication VARCHAR2(1),
	approvaltype NUMBER,
	approvalstatus NUMBER,
	passwordflag VARCHAR2(1),
	receivers CLOB,
	draftsrc VARCHAR2(1),
	wordtype VARCHAR2(1),
	hand VARCHAR2(10),
	auditmark VARCHAR2(10),
	auditremark CLOB,
	modifydoc VARCHAR2(10),
	returnremark CLOB,
	returnhistory CLOB,
	indexdate DATE
);
CREATE TABLE eaudit_participant (
	apprid VARCHAR2(20),
	signerseq NUMBER,
	linetype VARCHAR2(1),
	seq NUMBER,
	signertype NUMBER,
	approvaltype NUMBER,
	approvalstatus NUMBER,
	position VARCHAR2(256),
	signerid VARCHAR2(20),
	signername VARCHAR2(256),
	signerlevel NUMBER,
	absentflag VARCHAR2(1),
	orgsignerid VARCHAR2(20),
	orgsignername VARCHAR2(256),
	signlesscode VARCHAR2(256),
	signdate DATE,
	duedate DATE,
	cellname VARCHAR2(256),
	signerid2 VARCHAR2(20),
	signername2 VARCHAR2(256),
	signerregno VARCHAR2(256),
	serverid NUMBER,
	commoncomment CLOB,
	arrivaldate DATE,
	partattr VARCHAR2(256),
	displayapprovaltype VARCHAR2(256),
	opendate DATE
);
CREATE TABLE content (
	contentid VARCHAR2(20),
	apprid VARCHAR2(20),
	contenttitle CLOB,
	receipttype VARCHAR2(1),
	enforcetype VARCHAR2(1),
	formid VARCHAR2(20),
	formname VARCHAR2(256),
	stampname VARCHAR2(256)
);
CREATE TABLE document (
	objectid VARCHAR2(20),
	objectname VARCHAR2(256),
	pagecnt NUMBER,
	filename VARCHAR2(256),
	filesize NUMBER,
	checkoutflag VARCHAR2(1),
	checkoutuserid VARCHAR2(20),
	checkoutdate DATE,
	entryuserid VARCHAR2(20),
	entrydate DATE,
	srcobjectid VARCHAR2(20),
	documenttype NUMBER,
	savemode NUMBER
);
CREATE TABLE docmbr (
	objectinfoid VARCHAR2(20),
	objectid VARCHAR2(20),
	objectseq NUMBER,
	documenttype NUMBER
);
CREATE TABLE docauth (
	apprid VARCHAR2(20),
	ownerid VARCHAR2(20),
	ownername VARCHAR2(256),
	ownertype VARCHAR2(1),
	authmng VARCHAR2(1),
	listview VARCHAR2(1),
	bodyview VARCHAR2(1),
	bodymodify VARCHAR2(1),
	bodydelete VARCHAR2(1)
);
CREATE TABLE apprprocvariable (
	apprid VARCHAR2(20),
	varname VARCHAR2(256),
	varvalue CLOB
);
CREATE TABLE apprhistory (
	apprid VARCHAR2(20),
	upddate DATE,
	oentrydate DATE,
	nentrydate DATE,
	otitle CLOB,
	ntitle CLOB,
	opagecnt NUMBER,
	npagecnt NUMBER,
	olastsigner VARCHAR2(256),
	nlastsigner VARCHAR2(256),
	odraftername VARCHAR2(256),
	ndraftername VARCHAR2(256),
	oenforcedate DATE,
	nenforcedate DATE,
	osendreceiver CLOB,
	nsendreceiver CLOB,
	updcause CLOB,
	upduserid VARCHAR2(20),
	updusername VARCHAR2(256),
	oregclass VARCHAR2(1),
	nregclass VARCHAR2(1),
	odocattrdrafttype VARCHAR2(1),
	ndocattrdrafttype VARCHAR2(1),
	odraftdate DATE,
	ndraftdate DATE,
	oorgegno VARCHAR2(256),
	norgregno VARCHAR2(256),
	okeepperiod NUMBER,
	nkeepperiod NUMBER,
	osecurityexpiredate DATE,
	nsecurityexpiredate DATE,
	osecuritylevel NUMBER,
	nsecuritylevel NUMBER
);
CREATE TABLE apprnoticepublicinfo (
	apprid VARCHAR2(20),
	npflag VARCHAR2(1),
	npno VARCHAR2(256),
	nptitle CLOB,
	npetc CLOB
);
CREATE TABLE apprprintsave (
	ulnumber NUMBER,
	usedate DATE,
	apprid VARCHAR2(20),
	savedeptid VARCHAR2(20),
	applid NUMBER,
	userid VARCHAR2(20),
	username VARCHAR2(256),
	userdeptid VARCHAR2(20),
	userdeptname VARCHAR2(256),
	docregno VARCHAR2(256),
	title CLOB,
	uwprintsave NUMBER,
	usecause CLOB,
	requestername VARCHAR2(256)
);
CREATE TABLE send (
	sendid VARCHAR2(20),
	apprid VARCHAR2(20),
	contentid VARCHAR2(20),
	sendtype NUMBER,
	parsendid VARCHAR2(20),
	recdocstatus NUMBER,
	recid VARCHAR2(20),
	recname VARCHAR2(256),
	senderid VARCHAR2(20),
	sendername VARCHAR2(256),
	senddeptid VARCHAR2(20),
	senddeptname VARCHAR2(256),
	senddate DATE,
	docreceivedate DATE,
	procreceivedate DATE,
	approvaldate DATE,
	broadcommentflag VARCHAR2(1),
	returncommentflag VARCHAR2(1),
	receiptapprid VARCHAR2(20),
	recdeptstatus NUMBER,
	sendmethod VARCHAR2(1),
	assignedflag VARCHAR2(1),
	assigncommentflag VARCHAR2(1),
	broadno VARCHAR2(256),
	broadcomment CLOB,
	returncomment CLOB,
	assigncomment CLOB,
	assignuserid VARCHAR2(20),
	assignusername VARCHAR2(256),
	receiptbasedate DATE,
	regno NUMBER,
	resendreqdate DATE,
	broaddate DATE,
	broaduserid VARCHAR2(20),
	broadusername VARCHAR2(256),
	broaddeptid VARCHAR2(20),
	broaddeptname VARCHAR2(256),
	rejectdate DATE,
	undertakerid VARCHAR2(20),
	undertakername VARCHAR2(256),
	numattr VARCHAR2(256),
	xdocid VARCHAR2(256),
	xfromcode VARCHAR2(256),
	rejecterid VARCHAR2(20),
	rejectername VARCHAR2(256),
	replyid VARCHAR2(20),
	sendattr VARCHAR2(256)
);
CREATE TABLE assignhistory (
	documentid VARCHAR2(20),
	assigndate DATE,
	assignorid VARCHAR2(20),
	assignorname VARCHAR2(256),
	assignordeptid VARCHAR2(20),
	assignordeptname VARCHAR2(256),
	assigneeid VARCHAR2(20),
	assigneename VARCHAR2(256),
	assigneedeptid VARCHAR2(20),
	assigneedeptname VARCHAR2(256),
	assigncomment CLOB
);
CREATE TABLE replyassign (
	replyid VARCHAR2(20),
	parreplyid VARCHAR2(20),
	orgapprid VARCHAR2(20),
	returnapprid VARCHAR2(20),
	procmethod VARCHAR2(1),
	receipttype VARCHAR2(1),
	receiptid VARCHAR2(20),
	receiptname VARCHAR2(256),
	returnduedate DATE,
	status VARCHAR2(1),
	proccommand CLOB,
	receiptapprid VARCHAR2(20)
);
CREATE TABLE folder (
	fldrid VARCHAR2(20),
	fldrname VARCHAR2(256),
	fldrtype VARCHAR2(1),
	parfldrid VARCHAR2(20),
	fldrdepth NUMBER,
	sibseq NUMBER,
	ownertype VARCHAR2(1),
	ownerid VARCHAR2(20),
	ownerroletype VARCHAR2(1),
	appltype NUMBER,
	applid NUMBER,
	applcode NUMBER,
	eventtype NUMBER,
	eventcode NUMBER,
	vermngflag VARCHAR2(1),
	fldrinfotable VARCHAR2(256),
	docinfotable VARCHAR2(256),
	credate DATE,
	creuserid VARCHAR2(20),
	upddate DATE,
	upduserid VARCHAR2(20),
	year VARCHAR2(10),
	endyear VARCHAR2(10),
	keepperiod NUMBER,
	transseq NUMBER,
	srcfldrid VARCHAR2(20)
);
CREATE TABLE fldrstructure (
	userid VARCHAR2(20),
	fldrid VARCHAR2(20),
	viewparid VARCHAR2(20),
	viewdepth NUMBER,
	viewsibseq NUMBER,
	level1seq NUMBER,
	level2seq NUMBER,
	level3seq NUMBER,
	level4seq NUMBER,
	level5seq NUMBER,
	level6seq NUMBER,
	level7seq NUMBER,
	level8seq NUMBER,
	level9seq NUMBER,
	level10seq NUMBER,
	level11seq NUMBER,
	level12seq NUMBER,
	level13seq NUMBER,
	level14seq NUMBER,
	level15seq NUMBER,
	level16seq NUMBER,
	level17seq NUMBER,
	level18seq NUMBER,
	level19seq NUMBER,
	level20seq NUMBER
);
CREATE TABLE fldrauth (
	fldrid VARCHAR2(20),
	granter VARCHAR2(1),
	authperson VARCHAR2(20),
	authunit VARCHAR2(1),
	authmng VARCHAR2(1),
	fldrview VARCHAR2(1),
	fldrcreate VARCHAR2(1),
	fldrmodify VARCHAR2(1),
	fldrdelete VARCHAR2(1),
	mbrlistview VARCHAR2(1),
	mbrview VARCHAR2(1),
	mbrcreate VARCHAR2(1),
	mbrmodify VARCHAR2(1),
	mbrdelete VARCHAR2(1),
	docview VARCHAR2(1),
	doccreate VARCHAR2(1),
	docmodify VARCHAR2(1),
	docdelete VARCHAR2(1),
	appauth1 VARCHAR2(1),
	appauth2 VARCHAR2(1),
	appauth3 VARCHAR2(1),
	appauth4 VARCHAR2(1),
	appauth5 VARCHAR2(1)
);
CREATE TABLE applfldrauth (
	fldrid VARCHAR2(20),
	authperson VARCHAR2(20),
	authunit VARCHAR2(1),
	applid NUMBER,
	inheritance VARCHAR2(1),
	authmng VARCHAR2(1),
	fldrview VARCHAR2(1),
	fldrcreate VARCHAR2(1),
	fldrmodify VARCHAR2(1),
	fldrdelete VARCHAR2(1),
	mbrlistview VARCHAR2(1),
	mbrview VARCHAR2(1),
	mbrcreate VARCHAR2(1),
	mbrmodify VARCHAR2(1),
	mbrdelete VARCHAR2(1),
	docview VARCHAR2(1),
	doccreate VARCHAR2(1),
	docmodify VARCHAR2(1),
	docdelete VARCHAR2(1)
);
CREATE TABLE fldroffsprs (
	userid VARCHAR2(20),
	fldrid VARCHAR2(20),
	parfldrid VARCHAR2(20)
);
CREATE TABLE fldrmbr (
	fldrid VARCHAR2(20),
	fldrmbrid VARCHAR2(20),
	indexdate DATE
);
CREATE TABLE fldrmbr2 (
	fldrid VARCHAR2(20),
	fldrmbrid VARCHAR2(20),
	indexdate DATE
);
CREATE TABLE fldrmbr3 (
	fldrid VARCHAR2(20),
	fldrmbrid VARCHAR2(20),
	indexdate DATE
);
CREATE TABLE fldrmbr4 (
	fldrid VARCHAR2(20),
	fldrmbrid VARCHAR2(20),
	indexdate DATE
);
CREATE TABLE fldrmbr5 (
	fldrid VARCHAR2(20),
	fldrtype VARCHAR2(1),
	orgfldrid VARCHAR2(20),
	fldrmbrid VARCHAR2(20),
	indexdate DATE,
	applid NUMBER
);
CREATE TABLE handovermap (
	oldfldrid VARCHAR2(20),
	newfldrid VARCHAR2(20)
);
CREATE TABLE fldrtransfer (
	transseq VARCHAR2(20),
	fldrid VARCHAR2(20),
	srcdate DATE,
	tgtdate DATE,
	operatorid VARCHAR2(20),
	srcownerid VARCHAR2(20),
	tgtownerid VARCHAR2(20),
	execmode VARCHAR2(1),
	execstatus VARCHAR2(1)
);
CREATE TABLE userdocument (
	docinfoid VARCHAR2(20),
	title VARCHAR2(256),
	appltype NUMBER,
	remark CLOB,
	doccnt NUMBER,
	totalsize NUMBER,
	ownerid VARCHAR2(20),
	credate DATE,
	wordtype VARCHAR2(1),
	attachflag VARCHAR2(1)
);
CREATE TABLE apprfolder (
	fldrid VARCHAR2(20),
	filingflag VARCHAR2(1),
	biztranstype VARCHAR2(1),
	bizunitcd VARCHAR2(256),
	procdeptid VARCHAR2(20),
	procdeptname VARCHAR2(256),
	prodyear VARCHAR2(10),
	bizunityearseq VARCHAR2(20),
	volumeseq VARCHAR2(10),
	endyear VARCHAR2(10),
	recordingtype VARCHAR2(1),
	keepingperiod VARCHAR2(10),
	keepingmethod VARCHAR2(1),
	keepingplace VARCHAR2(1),
	provisionflag VARCHAR2(1),
	provisionenddate DATE,
	provisioncause CLOB,
	publicflag VARCHAR2(1),
	transferyear VARCHAR2(10),
	transferdelaycause CLOB,
	docprocdate DATE,
	docprocuserid VARCHAR2(20),
	docprocusername VARCHAR2(256),
	procstatus VARCHAR2(1),
	fldrmanagerid VARCHAR2(20),
	fldrmanagername VARCHAR2(256),
	fldrstatus VARCHAR2(1),
	secretflag VARCHAR2(1),
	speciallist1 VARCHAR2(256),
	speciallist2 VARCHAR2(256),
	speciallist3 VARCHAR2(256),
	modifyflag VARCHAR2(1),
	volumeflag VARCHAR2(1),
	originfldrid VARCHAR2(20),
	transferdelaydate DATE,
	progressflag VARCHAR2(1),
	linkagestatus VARCHAR2(1),
	fromdeptid VARCHAR2(20),
	todeptid VARCHAR2(20),
	chrg_nm VARCHAR2(256),
	biz_cl VARCHAR2(1),
	open_fl VARCHAR2(1),
	war_mng_cl VARCHAR2(1),
	prsrv_fl VARCHAR2(1),
	rltn_law CLOB,
	bind_desc CLOB
);
CREATE TABLE apprfldrhistory (
	fldrid VARCHAR2(20),
	upddate DATE,
	upduserid VARCHAR2(20),
	updusername VARCHAR2(256),
	ofldrname VARCHAR2(256),
	nfldrname VARCHAR2(256),
	orecordingtype VARCHAR2(1),
	nrecordingtype VARCHAR2(1),
	okeepingperiod VARCHAR2(10),
	nkeepingperiod VARCHAR2(10),
	oprovisionenddate DATE,
	nprovisionenddate DATE,
	oprovisioncause CLOB,
	nprovisioncause CLOB,
	updcause CLOB
);
CREATE TABLE bizunit (
	bizunitcd VARCHAR2(256),
	procdeptid VARCHAR2(20),
	procdeptname VARCHAR2(256),
	basetime DATE,
	bizopendate DATE,
	bizunitname VARCHAR2(256),
	bizunitdesc CLOB,
	bizunitchargeid VARCHAR2(20),
	keepperiod VARCHAR2(10),
	keepperiodcause CLOB,
	keepmethod VARCHAR2(1),
	keepplace VARCHAR2(1),
	provisionflag VARCHAR2(1),
	provisiontranstime VARCHAR2(20),
	expectedreadfreq VARCHAR2(1),
	readpropose VARCHAR2(1),
	specialloc VARCHAR2(1),
	keyword1 VARCHAR2(256),
	keyword2 VARCHAR2(256),
	keyword3 VARCHAR2(256),
	abolitionflag VARCHAR2(1),
	modifyflag VARCHAR2(1),
	tmpflag VARCHAR2(1),
	workcode NUMBER,
	jobno VARCHAR2(20),
	chrg_nm VARCHAR2(256),
	biz_cl VARCHAR2(1),
	open_fl VARCHAR2(1),
	war_mng_cl VARCHAR2(1),
	prsrv_fl VARCHAR2(1),
	rltn_law CLOB,
	bind_desc CLOB,
	file_path CLOB
);
CREATE TABLE tams_tmp_biz_crt_rqst (
	tmp_biz_cd VARCHAR2(256),
	dept_cd VARCHAR2(20),
	stts_cl VARCHAR2(10)
);
CREATE TABLE report (
	jobno VARCHAR2(20),
	reporttype VARCHAR2(10),
	procdeptcode VARCHAR2(20),
	procdeptid VARCHAR2(20),
	procyear VARCHAR2(10),
	proctimestamp VARCHAR2(20)
);
CREATE TABLE reportproc (
	jobno VARCHAR2(20),
	proctype VARCHAR2(10),
	procdate DATE,
	oldbizunitcd VARCHAR2(256),
	newbizunitcd VARCHAR2(256),
	oldprocdeptcd VARCHAR2(20),
	oldprocdeptid VARCHAR2(20),
	newprocdeptcd VARCHAR2(20),
	newprocdeptid VARCHAR2(20),
	returncode VARCHAR2(20)
);
CREATE TABLE dept_global (
	dept_id VARCHAR2(20),
	sv_id NUMBER,
	rep_f VARCHAR2(1),
	box_f VARCHAR2(1),
	recv_box_f VARCHAR2(1),
	audit_f VARCHAR2(1),
	log_make_f VARCHAR2(1),
	inke_dept_f VARCHAR2(1),
	in_controller_f VARCHAR2(1),
	out_controller_f VARCHAR2(1),
	report_control_f VARCHAR2(1),
	law_control_f VARCHAR2(1),
	def_flow_end_f VARCHAR2(1),
	dept_name VARCHAR2(256),
	dept_code VARCHAR2(256),
	abbreviation VARCHAR2(256),
	abbreviation2 VARCHAR2(256),
	sender1 VARCHAR2(256),
	sender2 VARCHAR2(256),
	dept_name2 VARCHAR2(256),
	par_id VARCHAR2(20),
	seq NUMBER,
	compliance_f VARCHAR2(1),
	status VARCHAR2(2),
	dept_column1 VARCHAR2(256),
	fax VARCHAR2(256),
	phone VARCHAR2(256),
	zip VARCHAR2(256),
	home_url VARCHAR2(256),
	e_mail VARCHAR2(256),
	address VARCHAR2(256)
);
-- every (department, ancestor) pair, each department also paired with itself, as the statistics and org look-ups read it
CREATE TABLE dept_tree (
	dept_id VARCHAR2(20),
	par_id VARCHAR2(20)
);
CREATE TABLE usr_global (
	user_id VARCHAR2(20),
	sv_id NUMBER,
	audit_f VARCHAR2(1),
	log_make_f VARCHAR2(1),
	in_controller_f VARCHAR2(1),
	out_controller_f VARCHAR2(1),
	signer_f VARCHAR2(1),
	report_control_f VARCHAR2(1),
	law_control_f VARCHAR2(1),
	abs_f VARCHAR2(1),
	alias VARCHAR2(256),
	name VARCHAR2(256),
	emp_code VARCHAR2(256),
	sec_level NUMBER,
	dept_name VARCHAR2(256),
	dept_id VARCHAR2(20),
	seq NUMBER,
	pos_id VARCHAR2(20),
	duty_id VARCHAR2(20),
	duty_name VARCHAR2(256),
	rank_id VARCHAR2(20),
	compliance_f VARCHAR2(1),
	mngr_type NUMBER,
	status VARCHAR2(2),
	sanc_passwd VARCHAR2(256),
	noty_type VARCHAR2(256),
	sanc_ret_noty_f VARCHAR2(1),
	sanc_end_noty_f VARCHAR2(1),
	sanc_arv_noty_f VARCHAR2(1),
	sanc_proc_noty_f VARCHAR2(1),
	sanc_passwd_chk_f VARCHAR2(1),
	sanc_method VARCHAR2(256),
	appr_profile CLOB,
	sanc_alt_recv VARCHAR2(1),
	sanc_alt_recv2 VARCHAR2(1),
	fax VARCHAR2(256),
	phone VARCHAR2(256),
	ssn VARCHAR2(256),
	home_url VARCHAR2(256),
	e_mail VARCHAR2(256),
	user_column1 VARCHAR2(256)
);
CREATE TABLE usr_auth (
	user_id VARCHAR2(20),
	auth VARCHAR2(10),
	rel_id VARCHAR2(20),
	rel_community_id VARCHAR2(20),
	auth_num NUMBER
);
CREATE TABLE usr_cache_info (
	user_id VARCHAR2(20),
	sv_id NUMBER,
	login_status VARCHAR2(1),
	user_key VARCHAR2(256),
	client_name VARCHAR2(256)
);
CREATE TABLE pos (
	pos_id VARCHAR2(20),
	pos_name VARCHAR2(256),
	sec_level NUMBER,
	sanc_level NUMBER,
	sec_levelstr VARCHAR2(256),
	pos_code VARCHAR2(256)
);
CREATE TABLE "rank" (
	rank_id VARCHAR2(20),
	rank_name VARCHAR2(256),
	rank_level NUMBER
);
CREATE TABLE duty (
	user_id VARCHAR2(20),
	duty_id VARCHAR2(20),
	duty_name VARCHAR2(256)
);
CREATE TABLE not_sanc (
	not_sanc_id VARCHAR2(20),
	reason VARCHAR2(256)
);
CREATE TABLE abs_type (
	user_id VARCHAR2(20),
	abs_sdate DATE,
	abs_edate DATE,
	not_sanc_id VARCHAR2(20),
	alt_sanc_user_id VARCHAR2(20)
);
CREATE TABLE stamp (
	id VARCHAR2(20),
	fno VARCHAR2(256),
	type VARCHAR2(10),
	name VARCHAR2(256)
);
CREATE TABLE sv_list (
	sv_id NUMBER,
	ip_addr VARCHAR2(256)
);
CREATE TABLE community (
	web_port NUMBER
);
CREATE TABLE annivers (
	owner_id VARCHAR2(20),
	owner_type VARCHAR2(1),
	ann_month VARCHAR2(2),
	ann_date VARCHAR2(2),
	before_days NUMBER,
	after_days NUMBER,
	solar_f VARCHAR2(1),
	holiday_type VARCHAR2(10),
	writer_id VARCHAR2(20)
);
CREATE TABLE usr_group (
	group_id NUMBER,
	user_id VARCHAR2(20),
	application VARCHAR2(10),
	name VARCHAR2(256),
	g_desc VARCHAR2(256)
);
CREATE TABLE g_member (
	group_id NUMBER,
	seq NUMBER,
	user_id VARCHAR2(20),
	member_id VARCHAR2(20),
	type VARCHAR2(10),
	e_mail VARCHAR2(256)
);
CREATE TABLE grp (
	group_id NUMBER,
	application VARCHAR2(10),
	group_type VARCHAR2(10),
	user_id VARCHAR2(20)
);
CREATE TABLE id_table (
	name VARCHAR2(50),
	seq_num NUMBER
);
CREATE TABLE ucorg (
	id NUMBER,
	oufullname VARCHAR2(256),
	ouname VARCHAR2(256),
	topoucode VARCHAR2(20),
	oucode VARCHAR2(20),
	parentoucode VARCHAR2(20),
	oulevel NUMBER,
	ouorder NUMBER,
	fousendoutdoc VARCHAR2(10),
	foureceivedoc VARCHAR2(10),
	ucchieftitle VARCHAR2(256),
	ousmtpaddr VARCHAR2(256),
	oudocrecsymbol VARCHAR2(256),
	dn CLOB,
	level NUMBER,
	filetype NUMBER
);
CREATE TABLE ucorg2 (
	id NUMBER,
	oufullname VARCHAR2(256),
	ouname VARCHAR2(256),
	topoucode VARCHAR2(20),
	oucode VARCHAR2(20),
	parentoucode VARCHAR2(20),
	oulevel NUMBER,
	ouorder NUMBER,
	fousendoutdoc VARCHAR2(10),
	foureceivedoc VARCHAR2(10),
	ucchieftitle VARCHAR2(256),
	ousmtpaddr VARCHAR2(256),
	oudocrecsymbol VARCHAR2(256),
	dn CLOB,
	filetype NUMBER
);
-- each user's department, both as 20-character HS_ID strings (user 1/n, department 65537/n)
CREATE VIEW dept_id AS SELECT '0000000001' || LPAD(user_id, 10, '0') AS user_id, '0000065537' || LPAD(dept_id, 10, '0') AS name
	FROM usr_global;
CREATE TABLE idtable (
	id_kind NUMBER,
	id_format VARCHAR2(100),
	last_id NUMBER,
	id_len NUMBER,
	PRIMARY KEY (id_kind, id_format)
);
CREATE TABLE idtemptable (
	id_kind NUMBER,
	id_format VARCHAR2(100),
	cur_id NUMBER,
	createdate DATE,
	lockflag VARCHAR2(1)
);
CREATE TABLE criticalarea (
	criticalareakey VARCHAR2(200),
	logintime DATE,
	logerid VARCHAR2(20),
	locking VARCHAR2(1),
	PRIMARY KEY (criticalareakey)
);
CREATE TABLE errorlog (
	procowner VARCHAR2(50),
	errortype NUMBER,
	objectid VARCHAR2(40),
	title VARCHAR2(256),
	sender VARCHAR2(50),
	receiver VARCHAR2(2000),
	errorcode NUMBER,
	errormsg VARCHAR2(256),
	occurdate DATE,
	procstatus NUMBER,
	retriedtimes NUMBER,
	remark VARCHAR2(256)
);
CREATE TABLE apprform (
	formid VARCHAR2(20),
	version VARCHAR2(20),
	groupname VARCHAR2(256),
	formname VARCHAR2(256),
	description CLOB,
	deptid VARCHAR2(20),
	type1 VARCHAR2(10),
	type2 VARCHAR2(10),
	type3 VARCHAR2(10),
	type4 VARCHAR2(10),
	enforceformid VARCHAR2(20),
	acceptformid VARCHAR2(20),
	auditformid VARCHAR2(20),
	agreeformid VARCHAR2(20),
	displayorder NUMBER
);
CREATE TABLE formevent (
	formid VARCHAR2(20),
	eventid VARCHAR2(50),
	executepackage CLOB,
	otherinfo CLOB,
	syncflag VARCHAR2(1)
);
CREATE TABLE formevent_history (
	formid VARCHAR2(20),
	eventid VARCHAR2(50),
	executepackage CLOB,
	otherinfo CLOB,
	syncflag VARCHAR2(1),
	version NUMBER,
	regdate DATE
);
CREATE TABLE event (
	eventid VARCHAR2(50),
	eventname VARCHAR2(256),
	eventdesc CLOB
);
CREATE TABLE zip_code (
	code VARCHAR2(10),
	addr1 VARCHAR2(256),
	addr2 VARCHAR2(256),
	addr3 VARCHAR2(256),
	addr4 VARCHAR2(256)
);
-- docbox, controlbox (documents of the previous system): the t* dates are time_t seconds (DAOUtil.getHDDateFromTime_T)
CREATE TABLE docbox (
	hssavedeptid VARCHAR2(20),
	uwboxtype NUMBER,
	hsmsgid VARCHAR2(20),
	hsorgid VARCHAR2(20),
	hsdrafterid VARCHAR2(20),
	szdraftername VARCHAR2(256),
	hsdraftdeptid VARCHAR2(20),
	szdraftdeptname VARCHAR2(256),
	hsreceipterid VARCHAR2(20),
	szreceiptername VARCHAR2(256),
	hsreceiptdeptid VARCHAR2(20),
	szreceiptdeptname VARCHAR2(256),
	hssendid VARCHAR2(20),
	szsendname VARCHAR2(256),
	hssenddeptid VARCHAR2(20),
	szsenddeptname VARCHAR2(256),
	hsbroaderid VARCHAR2(20),
	szbroadername VARCHAR2(256),
	hsbroaddeptid VARCHAR2(20),
	szbroaddeptname VARCHAR2(256),
	hsdamdangid VARCHAR2(20),
	szdamdangname VARCHAR2(256),
	hsassid VARCHAR2(20),
	szassname VARCHAR2(256),
	hsparentdeptid VARCHAR2(20),
	szparentdeptname VARCHAR2(256),
	hscontrollerid VARCHAR2(20),
	szcontrollername VARCHAR2(256),
	hslastsignerid VARCHAR2(20),
	szlastsignername VARCHAR2(256),
	szformname VARCHAR2(256),
	hspassdeptid VARCHAR2(20),
	szpassdeptname VARCHAR2(256),
	ulclassid NUMBER,
	szclassname VARCHAR2(256),
	tdraftdate NUMBER,
	tsigndate NUMBER,
	texpirationdate NUMBER,
	treadydate NUMBER,
	treceiptdate NUMBER,
	tfinishdate NUMBER,
	tinguedate NUMBER,
	twastedate NUMBER,
	tcontrolclientdate NUMBER,
	tcontrolfinishdate NUMBER,
	tcontrolreadydate NUMBER,
	tactiondate NUMBER,
	tsenddate NUMBER,
	uwattachcount NUMBER,
	uwsecurity NUMBER,
	uwsignercount NUMBER,
	uwreceivercount NUMBER,
	uwpreserveyear NUMBER,
	uwsendmethod NUMBER,
	uwyear NUMBER,
	uwmsgtype NUMBER,
	ulmsgflag NUMBER,
	ulserialnumber NUMBER,
	uldocflag NUMBER,
	ulauditnumber NUMBER,
	szattname VARCHAR2(256),
	szremark VARCHAR2(256),
	szsubject VARCHAR2(256),
	szcompletedoccode VARCHAR2(256),
	szboxdoccode VARCHAR2(256),
	szkeyword VARCHAR2(256),
	uwsrcboxtype NUMBER,
	ulforeigndoc NUMBER,
	tsecuritydate NUMBER,
	uwjeonkyulflag NUMBER,
	szpublicflag VARCHAR2(256),
	szxdocid VARCHAR2(256),
	tindexdate NUMBER,
	uwpreserveyear2 NUMBER,
	uwsecurity2 NUMBER,
	hsformid VARCHAR2(20),
	hsapprid VARCHAR2(20),
	doc_info_id VARCHAR2(20)
);
CREATE TABLE controlbox (
	ulserialnumber NUMBER,
	hsdmsgid VARCHAR2(20),
	hssmsgid VARCHAR2(20),
	uwmsgtype NUMBER,
	ulmsgflag NUMBER,
	uwsancflag NUMBER,
	uwcontrolstatus NUMBER,
	uwcontrolptr NUMBER,
	szsubject VARCHAR2(256),
	hsdrafterid VARCHAR2(20),
	szdraftername VARCHAR2(256),
	hsdraftdeptid VARCHAR2(20),
	szdraftdeptname VARCHAR2(256),
	szkeyword VARCHAR2(256),
	uwpreserveyear NUMBER,
	tcontrolclientdate NUMBER,
	tcontrolfinishdate NUMBER,
	uwsecurity NUMBER,
	uwcontrolcount NUMBER,
	uwattachcount NUMBER,
	uwrecdeptcount NUMBER,
	uwsendmethod NUMBER,
	hsreceiptdeptid VARCHAR2(20),
	szreceiptdeptname VARCHAR2(256),
	uldocflag NUMBER,
	szcompletedoccode VARCHAR2(256),
	hsorgmsgid VARCHAR2(20),
	hsformid VARCHAR2(20),
	szformname VARCHAR2(256),
	uwsihaengdoccount NUMBER,
	uwboxtype NUMBER,
	ulforeigndoc NUMBER,
	hscontroldeptid VARCHAR2(20),
	szcontroldeptname VARCHAR2(256),
	hscontrollerid VARCHAR2(20),
	szcontrollername VARCHAR2(256),
	hspassdeptid VARCHAR2(20),
	szpassdeptname VARCHAR2(256),
	uwpreserveyear2 NUMBER,
	uwsecurity2 NUMBER,
	hsapprid VARCHAR2(20),
	hsorgid VARCHAR2(20)
);
CREATE TABLE sanclinkinfo (
	hsmsgid VARCHAR2(20),
	hssavedeptid VARCHAR2(20),
	read_f VARCHAR2(1),
	copy_f VARCHAR2(1),
	screencapture_f VARCHAR2(1),
	save_f VARCHAR2(1),
	print_f VARCHAR2(1),
	ulmaxprint NUMBER,
	ulnextprint NUMBER,
	end_dt VARCHAR2(10)
);
CREATE TABLE exchange (
	exchangeid VARCHAR2(20),
	seqno NUMBER,
	senderid VARCHAR2(20),
	receiverid VARCHAR2(20),
	doctype NUMBER,
	status NUMBER,
	title VARCHAR2(256),
	regdate DATE
);
CREATE TABLE object (
	objectid VARCHAR2(20),
	partkey VARCHAR2(8),
	object BLOB
);
CREATE TABLE stat_work_101 (
	work_date VARCHAR2(8),
	dept_id VARCHAR2(20),
	dept_name VARCHAR2(256),
	total_cnt NUMBER,
	elec_cnt NUMBER,
	nele_cnt NUMBER,
	elec_rate NUMBER
);

CREATE SEQUENCE sq_apprprintsave_ulnumber START WITH 1 INCREMENT BY 1;

-- Oracle functions that MariaDB 10.11 lacks
DELIMITER //
-- TO_DATE(text, Oracle format): formats of YYYY, MM, DD, HH24/HH, MI, SS; text without the separators of the format is read
-- as digits in the order year, month, day, hour, minute, second
CREATE FUNCTION to_date(s VARCHAR2, f VARCHAR2) RETURN DATE DETERMINISTIC AS
  d DATE;
BEGIN
  IF s IS NULL THEN
    RETURN NULL;
  END IF;
  d := STR_TO_DATE(s, REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(UPPER(f),
         'HH24', '%H'), 'YYYY', '%Y'), 'MI', '%i'), 'MM', '%m'), 'DD', '%d'), 'SS', '%s'), 'HH', '%H'));
  IF d IS NULL THEN
    d := STR_TO_DATE(RPAD(REGEXP_REPLACE(s, '[^0-9]', ''), 14, '0'), '%Y%m%d%H%i%s');
  END IF;
  RETURN d;
END;
//
-- TRUNC(date) gives the day at 00:00:00, TRUNC(number) the number without its fraction
CREATE FUNCTION trunc(x VARCHAR2) RETURN VARCHAR2 DETERMINISTIC AS
BEGIN
  IF x IS NULL THEN
    RETURN NULL;
  END IF;
  IF x REGEXP '^[0-9]{4}-[0-9]{2}-[0-9]{2}' THEN
    RETURN CONCAT(SUBSTR(x, 1, 10), ' 00:00:00');
  END IF;
  RETURN TRUNCATE(x, 0);
END;
//
CREATE FUNCTION to_number(s VARCHAR2) RETURN NUMBER DETERMINISTIC AS
BEGIN
  RETURN TRIM(s) + 0;
END;
//
DELIMITER ;

-- seed rows
-- this server: sv_id 0 (= jhoms.server.id)
INSERT INTO sv_list (sv_id, ip_addr) VALUES (0, '127.0.0.1');
-- root department 000000001 (its own representative department) and its one user 000000001,
-- password "admin" stored as com.hs.frmwk.adapters.crypt.Crypt encodes it (hex SHA-256)
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000001', 0, '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'Head Office', '0000001', 'HO', 'HO', 'Head Office', 'Head Office',
  'Head Office', '000000000', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000001', '000000000'), ('000000001', '000000001');
INSERT INTO pos (pos_id, pos_name, sec_level, sanc_level, sec_levelstr, pos_code) VALUES ('000000001', 'Staff', 1, 1, NULL, '01');
INSERT INTO "rank" (rank_id, rank_name, rank_level) VALUES ('000000001', 'Staff', 1);
INSERT INTO usr_global (user_id, sv_id, audit_f, log_make_f, in_controller_f, out_controller_f, signer_f, report_control_f, law_control_f, abs_f,
  alias, name, emp_code, sec_level, dept_name, dept_id, seq, pos_id, duty_id, duty_name, rank_id, compliance_f, mngr_type, status, sanc_passwd,
  noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f, sanc_passwd_chk_f, sanc_method, appr_profile, sanc_alt_recv, sanc_alt_recv2)
  VALUES ('000000001', 0, '0', '0', '0', '0', '1', '0', '0', '0', 'admin', 'Administrator', 'admin', 1, 'Head Office', '000000001', 1, '000000001',
  NULL, NULL, '000000001', '0', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '0', '0', '0', '0', '0', '0', '0', NULL, '0', '0');
INSERT INTO usr_cache_info (user_id, sv_id, login_status, user_key, client_name) VALUES ('000000001', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '127.0.0.1');
-- the user handles the department's documents (D1)
INSERT INTO usr_auth (user_id, auth, rel_id, rel_community_id, auth_num) VALUES ('000000001', 'D1', '000000001', NULL, 0);
-- group id counter (starts at 1: a group gets the counter minus one after the increment, and id 0 means "no id yet"),
-- ID manager counters (IDConst kinds 1-18, default format '0')
INSERT INTO id_table (name, seq_num) VALUES ('USR_GROUP', 1);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (1, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (2, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (3, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (4, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (5, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (6, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (7, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (8, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (9, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (10, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (11, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (12, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (13, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (14, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (15, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (16, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (17, '0', 0, NULL);
INSERT INTO idtable (id_kind, id_format, last_id, id_len) VALUES (18, '0', 0, NULL);
COMMIT;
-- LinkageTest: one record folder of the head office in 1999, listed by its production report
INSERT INTO apprfolder (fldrid, filingflag, bizunitcd, procdeptid, procdeptname, prodyear, bizunityearseq, volumeseq, keepingperiod, procstatus)
  VALUES ('00000006060000999901', '1', 'BU00001', '00000655370000000001', 'Head Office', '1999', '0001', '01', '05', '1');
-- StatisticsTest: a separate department tree outside the head office (parent 000000600 does not exist):
-- statistics office 000000601 with its sub office 000000602, which has a document box
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000601', 0, '1', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', 'Stat Office', '0000601', 'SO', 'SO', 'Stat Office', 'Stat Office',
  'Stat Office', '000000600', 1, '0', '0');
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000602', 0, '0', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'Stat Sub Office', '0000602', 'SS', 'SS', 'Stat Sub Office',
  'Stat Sub Office', 'Stat Sub Office', '000000601', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000601', '000000600'), ('000000601', '000000601');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000602', '000000601'), ('000000602', '000000602'), ('000000602', '000000600');
COMMIT;
-- FolderTest, CabinetTest: the installation's root folder (FldrConst.FD_ROOTFLDR_ID, depth 1), parent of the
-- system folders whose fldrcfg.xml parapplid is 1; its structure and offspring rows are the shared view (user all zeros)
INSERT INTO folder (fldrid, fldrname, fldrtype, parfldrid, fldrdepth, sibseq, ownertype, ownerid, ownerroletype, appltype, applid,
  applcode, eventtype, eventcode, vermngflag, credate, creuserid, upddate, upduserid, year, endyear, keepperiod)
  VALUES ('00000000000000000001', 'Root', '0', '00000000000000000000', 1, 10, '1', '00000000000000000000', '0', 1, 1,
  0, 0, 0, '0', SYSDATE, '00000000000000000000', SYSDATE, '00000000000000000000', '9999', '9999', 0);
INSERT INTO fldrstructure (userid, fldrid, viewparid, viewdepth, viewsibseq, level1seq, level2seq, level3seq, level4seq, level5seq,
  level6seq, level7seq, level8seq, level9seq, level10seq, level11seq, level12seq, level13seq, level14seq, level15seq, level16seq,
  level17seq, level18seq, level19seq, level20seq)
  VALUES ('00000000000000000000', '00000000000000000001', '00000000000000000000', 1, 10, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
  0, 0, 0, 0, 0, 0);
INSERT INTO fldroffsprs (userid, fldrid, parfldrid) VALUES ('00000000000000000000', '00000000000000000001', '00000000000000000001');
INSERT INTO fldroffsprs (userid, fldrid, parfldrid) VALUES ('00000000000000000000', '00000000000000000001', '00000000000000000000');
COMMIT;
-- ApprovalTest: a second user 000000002 'signer' (password "admin") in department 000000001, the next signer of
-- the test approval line
INSERT INTO usr_global (user_id, sv_id, audit_f, log_make_f, in_controller_f, out_controller_f, signer_f, report_control_f, law_control_f, abs_f,
  alias, name, emp_code, sec_level, dept_name, dept_id, seq, pos_id, duty_id, duty_name, rank_id, compliance_f, mngr_type, status, sanc_passwd,
  noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f, sanc_passwd_chk_f, sanc_method, appr_profile, sanc_alt_recv, sanc_alt_recv2)
  VALUES ('000000002', 0, '0', '0', '0', '0', '1', '0', '0', '0', 'signer', 'Signer', 'signer', 1, 'Head Office', '000000001', 2, '000000001',
  NULL, NULL, '000000001', '0', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '0', '0', '0', '0', '0', '0', '0', NULL, '0', '0');
INSERT INTO usr_cache_info (user_id, sv_id, login_status, user_key, client_name) VALUES ('000000002', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '127.0.0.1');
COMMIT;
-- OrgTest: a department 000000701 outside the head office tree, as the organisation tool writes a new department
-- before it reports it with OnModifyOrg (parent 000000700 does not exist)
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000701', 0, '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'Branch', '0000701', 'BR', 'BR', 'Branch', 'Branch',
  'Branch', '000000700', 2, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000701', '000000700'), ('000000701', '000000701');
COMMIT;
-- OrgTest: its user 000000701 'traveller', absent (business trip, 2020) with admin 000000001 as stand-in signer
INSERT INTO usr_global (user_id, sv_id, audit_f, log_make_f, in_controller_f, out_controller_f, signer_f, report_control_f, law_control_f, abs_f,
  alias, name, emp_code, sec_level, dept_name, dept_id, seq, pos_id, duty_id, duty_name, rank_id, compliance_f, mngr_type, status, sanc_passwd,
  noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f, sanc_passwd_chk_f, sanc_method, appr_profile, sanc_alt_recv, sanc_alt_recv2)
  VALUES ('000000701', 0, '0', '0', '0', '0', '1', '0', '0', '1', 'traveller', 'Traveller', 'traveller', 1, 'Branch', '000000701', 1, '000000001',
  NULL, NULL, '000000001', '0', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '0', '0', '0', '0', '0', '0', '0', NULL, '1', '0');
INSERT INTO not_sanc (not_sanc_id, reason) VALUES ('701', 'Business trip');
INSERT INTO abs_type (user_id, abs_sdate, abs_edate, not_sanc_id, alt_sanc_user_id)
  VALUES ('000000701', TO_DATE('2020-03-01', 'YYYY-MM-DD'), TO_DATE('2020-03-05', 'YYYY-MM-DD'), '701', '000000001');
COMMIT;
-- BizUnitTest, ReportTest: a records office 000000501 outside the head office tree (parent 000000500 does not
-- exist) that owns the business units, cabinets and records folders of these tests
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000501', 0, '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'Records Office', '0000501', 'RO', 'RO', 'Records Office',
  'Records Office', 'Records Office', '000000500', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000501', '000000500'), ('000000501', '000000501');
COMMIT;
-- SendReceiveTest: a receiving department 000000111 outside the head office tree (parent 000000110 does not
-- exist) with its own receipt box, and its user 000000111 'receiver' (password "admin") who handles its documents (D1)
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000111', 0, '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'Receiving Dept', '0000111', 'RD', 'RD', 'Receiving Dept',
  'Receiving Dept', 'Receiving Dept', '000000110', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000111', '000000110'), ('000000111', '000000111');
INSERT INTO usr_global (user_id, sv_id, audit_f, log_make_f, in_controller_f, out_controller_f, signer_f, report_control_f, law_control_f, abs_f,
  alias, name, emp_code, sec_level, dept_name, dept_id, seq, pos_id, duty_id, duty_name, rank_id, compliance_f, mngr_type, status, sanc_passwd,
  noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f, sanc_passwd_chk_f, sanc_method, appr_profile, sanc_alt_recv, sanc_alt_recv2)
  VALUES ('000000111', 0, '0', '0', '0', '0', '1', '0', '0', '0', 'receiver', 'Receiver', 'receiver', 1, 'Receiving Dept', '000000111', 1, '000000001',
  NULL, NULL, '000000001', '0', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '0', '0', '0', '0', '0', '0', '0', NULL, '0', '0');
INSERT INTO usr_cache_info (user_id, sv_id, login_status, user_key, client_name) VALUES ('000000111', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '127.0.0.1');
INSERT INTO usr_auth (user_id, auth, rel_id, rel_community_id, auth_num) VALUES ('000000111', 'D1', '000000111', NULL, 0);
COMMIT;
-- ExamPublicViewTest: an examining department 000000121 outside the head office tree (parent 000000120 does not
-- exist) and its user 000000121 'examiner' (password "admin") who handles its documents (D1)
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000121', 0, '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'Exam Office', '0000121', 'EO', 'EO', 'Exam Office',
  'Exam Office', 'Exam Office', '000000120', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000121', '000000120'), ('000000121', '000000121');
INSERT INTO usr_global (user_id, sv_id, audit_f, log_make_f, in_controller_f, out_controller_f, signer_f, report_control_f, law_control_f, abs_f,
  alias, name, emp_code, sec_level, dept_name, dept_id, seq, pos_id, duty_id, duty_name, rank_id, compliance_f, mngr_type, status, sanc_passwd,
  noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f, sanc_passwd_chk_f, sanc_method, appr_profile, sanc_alt_recv, sanc_alt_recv2)
  VALUES ('000000121', 0, '0', '0', '0', '0', '1', '0', '0', '0', 'examiner', 'Examiner', 'examiner', 1, 'Exam Office', '000000121', 1, '000000001',
  NULL, NULL, '000000001', '0', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '0', '0', '0', '0', '0', '0', '0', NULL, '0', '0');
INSERT INTO usr_cache_info (user_id, sv_id, login_status, user_key, client_name) VALUES ('000000121', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '127.0.0.1');
INSERT INTO usr_auth (user_id, auth, rel_id, rel_community_id, auth_num) VALUES ('000000121', 'D1', '000000121', NULL, 0);
COMMIT;
-- DocumentActionsTest: a department 000000131 outside the head office tree (parent 000000130 does not exist)
-- and its user 000000131 'deputy' (password "admin"), who takes over a duty holder's documents
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000131', 0, '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'Duty Office', '0000131', 'DO', 'DO', 'Duty Office',
  'Duty Office', 'Duty Office', '000000130', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000131', '000000130'), ('000000131', '000000131');
INSERT INTO usr_global (user_id, sv_id, audit_f, log_make_f, in_controller_f, out_controller_f, signer_f, report_control_f, law_control_f, abs_f,
  alias, name, emp_code, sec_level, dept_name, dept_id, seq, pos_id, duty_id, duty_name, rank_id, compliance_f, mngr_type, status, sanc_passwd,
  noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f, sanc_passwd_chk_f, sanc_method, appr_profile, sanc_alt_recv, sanc_alt_recv2)
  VALUES ('000000131', 0, '0', '0', '0', '0', '1', '0', '0', '0', 'deputy', 'Deputy', 'deputy', 1, 'Duty Office', '000000131', 1, '000000001',
  NULL, NULL, '000000001', '0', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '0', '0', '0', '0', '0', '0', '0', NULL, '0', '0');
INSERT INTO usr_cache_info (user_id, sv_id, login_status, user_key, client_name) VALUES ('000000131', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '127.0.0.1');
COMMIT;
-- MoreJobsTest: a document of another organisation received through the office relay into the head office, as
-- OfficeRelay.processRelayDoc registers it (that receiver has no caller in the tree): approval + its send row (method '1');
-- and the institution 000000101 that relay packs name as the sending organisation (PackInfoMaker.getSendOrgInfo)
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000101', 0, '1', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', 'Relay Institution', '7654321', 'TI', 'TI', 'Relay Institution',
  'Relay Institution', 'Relay Institution', '000000100', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000101', '000000100'), ('000000101', '000000101');
INSERT INTO approval (apprid, title, wordtype, draftdate, draftername, draftdeptid, draftdeptname, orgdraftdeptid, orgdraftdeptname,
  savedeptid, approvaldate, approvaltype, approvalstatus, enforcedate, senddate, regclass, draftsrc, externaldocflag, docregno, numattr)
  VALUES ('00000263460099990100', 'relayed document', '1', SYSDATE, 'Outside Sender', '00000655370000000001', 'Outside Org',
  '00000655370000000001', 'Outside Org', '00000655370000000001', SYSDATE, 1, 256, SYSDATE, SYSDATE, '1', '5', '1', 'OUT-1', '010');
INSERT INTO send (sendid, apprid, contentid, sendtype, parsendid, recdocstatus, recid, recname, senderid, sendername, senddeptid,
  senddeptname, senddate, docreceivedate, receiptapprid, sendmethod, numattr, xdocid, xfromcode, sendattr)
  VALUES ('00000263460099990101', '00000263460099990100', '00000000000000000000', 2, '00000000000000000000', 2, '00000655370000000001',
  'Head Office', '00000655370000000001', 'Outside Sender', '00000000000000000000', 'Outside Org', SYSDATE, SYSDATE, '00000263460099990100',
  '1', '010', 'HO000000000000000000000000000000000000T14', '1234567X7654321', '2');
COMMIT;
-- AuditTest: an audit department 000000151 outside the head office tree (parent 000000150 does not exist) that
-- audits documents in their approval line, and its user 000000151 'auditor' (password "admin") who handles its documents (D1)
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000151', 0, '1', '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', 'Audit Office', 'T15A', 'AO', 'AO', 'Audit Office',
  'Audit Office', 'Audit Office', '000000150', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000151', '000000150'), ('000000151', '000000151');
INSERT INTO usr_global (user_id, sv_id, audit_f, log_make_f, in_controller_f, out_controller_f, signer_f, report_control_f, law_control_f, abs_f,
  alias, name, emp_code, sec_level, dept_name, dept_id, seq, pos_id, duty_id, duty_name, rank_id, compliance_f, mngr_type, status, sanc_passwd,
  noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f, sanc_passwd_chk_f, sanc_method, appr_profile, sanc_alt_recv, sanc_alt_recv2)
  VALUES ('000000151', 0, '1', '0', '0', '0', '1', '0', '0', '0', 'auditor', 'Auditor', 'auditor', 1, 'Audit Office', '000000151', 1, '000000001',
  NULL, NULL, '000000001', '0', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '0', '0', '0', '0', '0', '0', '0', NULL, '0', '0');
INSERT INTO usr_cache_info (user_id, sv_id, login_status, user_key, client_name) VALUES ('000000151', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '127.0.0.1');
INSERT INTO usr_auth (user_id, auth, rel_id, rel_community_id, auth_num) VALUES ('000000151', 'D1', '000000151', NULL, 0);
COMMIT;
-- MultiServerTest: a department 000000181 outside the head office tree (parent 000000180 does not exist) held by
-- server 1 (sv_id 1), and its user 000000181 'remote' (password "admin"), a signer on server 1
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000181', 1, '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'Remote Office', 'T18R', 'RO', 'RO', 'Remote Office',
  'Remote Office', 'Remote Office', '000000180', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000181', '000000180'), ('000000181', '000000181');
INSERT INTO usr_global (user_id, sv_id, audit_f, log_make_f, in_controller_f, out_controller_f, signer_f, report_control_f, law_control_f, abs_f,
  alias, name, emp_code, sec_level, dept_name, dept_id, seq, pos_id, duty_id, duty_name, rank_id, compliance_f, mngr_type, status, sanc_passwd,
  noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f, sanc_passwd_chk_f, sanc_method, appr_profile, sanc_alt_recv, sanc_alt_recv2)
  VALUES ('000000181', 1, '0', '0', '0', '0', '1', '0', '0', '0', 'remote', 'Remote', 'remote', 1, 'Remote Office', '000000181', 1, '000000001',
  NULL, NULL, '000000001', '0', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '0', '0', '0', '0', '0', '0', '0', NULL, '0', '0');
INSERT INTO usr_cache_info (user_id, sv_id, login_status, user_key, client_name) VALUES ('000000181', 1, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '127.0.0.1');
-- SettingsTest: a department 000000141 outside the head office tree (parent 000000140 does not exist) and its user
-- 000000141 'noticed' (password "admin"), who has asked to be notified when a document arrives (noty_type 1, sanc_arv_noty_f 1)
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000141', 0, '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'Notice Office', 'T14N', 'NO', 'NO', 'Notice Office',
  'Notice Office', 'Notice Office', '000000140', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000141', '000000140'), ('000000141', '000000141');
INSERT INTO usr_global (user_id, sv_id, audit_f, log_make_f, in_controller_f, out_controller_f, signer_f, report_control_f, law_control_f, abs_f,
  alias, name, emp_code, sec_level, dept_name, dept_id, seq, pos_id, duty_id, duty_name, rank_id, compliance_f, mngr_type, status, sanc_passwd,
  noty_type, sanc_ret_noty_f, sanc_end_noty_f, sanc_arv_noty_f, sanc_proc_noty_f, sanc_passwd_chk_f, sanc_method, appr_profile, sanc_alt_recv, sanc_alt_recv2)
  VALUES ('000000141', 0, '0', '0', '0', '0', '1', '0', '0', '0', 'noticed', 'Noticed', 'noticed', 1, 'Notice Office', '000000141', 1, '000000001',
  NULL, NULL, '000000001', '0', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '1', '0', '0', '1', '0', '0', '0', NULL, '0', '0');
INSERT INTO usr_cache_info (user_id, sv_id, login_status, user_key, client_name) VALUES ('000000141', 0, '0', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', '127.0.0.1');
-- DatabaseJobsTest: a statistics office 000000913 outside the head office tree (parent 000000912 does not exist)
-- with its sub office 000000914, both with a document box
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000913', 0, '1', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'DB Office', 'T13O', 'DO', 'DO', 'DB Office', 'DB Office',
  'DB Office', '000000912', 1, '0', '0');
INSERT INTO dept_global (dept_id, sv_id, rep_f, box_f, recv_box_f, audit_f, log_make_f, inke_dept_f, in_controller_f, out_controller_f,
  report_control_f, law_control_f, def_flow_end_f, dept_name, dept_code, abbreviation, abbreviation2, sender1, sender2, dept_name2, par_id, seq,
  compliance_f, status)
  VALUES ('000000914', 0, '0', '1', '1', '0', '0', '0', '0', '0', '0', '0', '0', 'DB Sub Office', 'T13S', 'DS', 'DS', 'DB Sub Office',
  'DB Sub Office', 'DB Sub Office', '000000913', 1, '0', '0');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000913', '000000912'), ('000000913', '000000913');
INSERT INTO dept_tree (dept_id, par_id) VALUES ('000000914', '000000913'), ('000000914', '000000914'), ('000000914', '000000912');
COMMIT;
