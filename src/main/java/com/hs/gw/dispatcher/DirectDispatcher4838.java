package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import org.apache.log4j.Logger;

/**
 * Handles command 4838: reads two ids, a send type, a comment string and an id, calls
 * OnOtherServerSendReadyDoc, and for a normal call replies with the return code.
 */
public class DirectDispatcher4838 implements Dispatcher {
    static Logger         logger      = Logger.getLogger(
                                            DirectDispatcher4838.class);

    //서비스 프록시 객체 
    private Object        proxyObject;

    /**
    * 서비스 프록시 객체 설정 
    */
    public void setServiceProxyObject(Object objService) {
        // Null is allowed here; dispatch then builds a fresh ApprMsgImpl for each call.
        this.proxyObject = objService;
    }

    /**
    * 서비스 프록시 객체 리턴
    */
    public Object getServiceProxyObject() {
        return this.proxyObject;
    }

    /**
    * mark == (byte)0x00일 때는 정상 호출이다. 정상 호출시에는 
    * Output 파라미터를 전송한다.
    * 
    * 그 외의 경우에는 Input 파라미터만 pop하고 Output 파라미터는 
    * 전송하지 않는다.
    * 
    * @param trans HNetTransport수신되는 param값들을 pop한다.
    * @param service
    * @param mark  
    */
    public void dispatch(HNetTransport trans, CommandService service,
            byte mark) {
        // Both stay 0 when INFO is off, so the elapsed time is only measured when INFO is on.
        long startTime = 0, endTime = 0;

        if (logger.isInfoEnabled()) {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #4838");
        }

        /**
         * Input OutputParameter선언
         */
        com.hs.gw.common.HS_ID hsUserID = new com.hs.gw.common.HS_ID();
        com.hs.gw.common.HS_ID hsReadyDeptID = new com.hs.gw.common.HS_ID();
        short uwSendType;
        StringBuffer szBroadComment = new StringBuffer(500);
        com.hs.gw.common.HS_ID hsID = new com.hs.gw.common.HS_ID();
        // aRecipientList is passed to the service but never added to the reply, so whatever the service
        // puts in it is not sent.
        com.hs.frmwk.hnet.HNetMarshalArrayList aRecipientList = new com.hs.frmwk.hnet.HNetMarshalArrayList();
        com.hs.frmwk.hnet.ReturnCode returnCode = new com.hs.frmwk.hnet.ReturnCode();

        /**
         * Input파라미터 push
         */
        trans.add(hsUserID);
        trans.add(hsReadyDeptID);
        trans.add(new com.hs.frmwk.hnet.ShortHolder());
        trans.add(new com.hs.frmwk.hnet.StringHolder(500));
        trans.add(hsID);

        /**
         * Transport객체로 부터 데이터를 수신한다.
         */
        trans.receiveAll(true);

        /**
         * Input파라미터 pop
         */
        java.util.List params = trans.getParamList();
        uwSendType = ((com.hs.frmwk.hnet.ShortHolder) params.get(2)).getValue();
        szBroadComment
                .append(((com.hs.frmwk.hnet.StringHolder) params.get(3)).getValue());
        // Input holders are cleared so the reply holds only the return code.
        trans.clearParams();

        /**
         * 프록시 객체 생성
         */
        com.hs.gw.homs.services.server.ApprMsgImpl objService = null;
        if (this.proxyObject != null) {
            // A non-null proxy must be an ApprMsgImpl, or this cast throws.
            objService = (com.hs.gw.homs.services.server.ApprMsgImpl) this.proxyObject;
        } else {
            objService = new com.hs.gw.homs.services.server.ApprMsgImpl();
        }

        /**
         * TransportAware 객체에 transport셋팅
         */
        if (this.proxyObject != null) {
            ((com.hs.frmwk.hrmi.HNetTransportAware) this.proxyObject).setTransport(trans);
        } else {
            ((com.hs.frmwk.hrmi.HNetTransportAware) objService).setTransport(trans);
        }

        /**
         * 서비스 메쏘드 호출 
         */
        objService.OnOtherServerSendReadyDoc(
                hsUserID,
                hsReadyDeptID,
                uwSendType,
                szBroadComment,
                hsID,
                aRecipientList,
                returnCode);

        /**
         * 파라미터 리턴
         * 사용자구현부분-1
         * 비정상 호출시는 리턴파라미터를 push하지 않는다.
         */
        boolean toBeContinue = true;

        // Only mark 0x00 sends the return code back; any other mark sends nothing.
        if ((byte) 0x00 == mark) {
            /**
             * OutputParameter push
             */
            if (toBeContinue) {
                trans.add(returnCode);
            }

            /**
             * 사용자구현부분-2
             * 리턴 파라미터가 있다면 fault 메트릭스에 따라 continuity를 
             * 조정한다.
             */
            int errno = returnCode.getValue();
            // The fault check does not change what is sent, because only the return code is sent
            // and it is already added.
            int opt = returnCode.getFaultActionOption();
            if (opt == 0x01)
                toBeContinue = ((0 == errno) || (0 == errno));
            /**
             * 수신된 패키지 전송
             */
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            logger.info("END DISPATCHING: #4838 (laps: "
                    + (endTime - startTime) + " ms)");
        }
    } //dispatch
}
