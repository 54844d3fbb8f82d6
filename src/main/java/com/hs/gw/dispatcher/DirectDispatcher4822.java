package com.hs.gw.dispatcher;

import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.server.commands.CommandService;
import com.hs.frmwk.server.commands.Dispatcher;

import org.apache.log4j.Logger;

/**
 * Handles command 4822: reads two ids and a short from the transport, calls OnGetExchangeDoc, and
 * for a normal call (mark 0x00) sends the return code, then the document data and file lists.
 */
public class DirectDispatcher4822 implements Dispatcher {
    static Logger         logger      = Logger.getLogger(
                                            DirectDispatcher4822.class);

    //서비스 프록시 객체 
    private Object        proxyObject;

    /**
    * 서비스 프록시 객체 설정 
    */
    public void setServiceProxyObject(Object objService) {
        // Null is allowed here; dispatch then builds a fresh ExchangeMsgImpl for each call instead
        // of reusing this object.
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
        // Both stay 0 when INFO is off, so the elapsed time is only measured when the start and
        // end logs are written.
        long startTime = 0, endTime = 0;

        if (logger.isInfoEnabled()) {
            startTime = System.currentTimeMillis();
            logger.info("STARTS DISPATCHING: #4822");
        }

        /**
         * Input OutputParameter선언
         */
        com.hs.gw.common.HS_ID senderId = new com.hs.gw.common.HS_ID();
        com.hs.gw.common.HS_ID receiverId = new com.hs.gw.common.HS_ID();
        com.hs.frmwk.hnet.ReturnCode returnCode = new com.hs.frmwk.hnet.ReturnCode();
        com.hs.frmwk.hnet.HNetMarshalArrayList docData = new com.hs.frmwk.hnet.HNetMarshalArrayList();
        com.hs.frmwk.hnet.HNetFileArrayList docFiles = new com.hs.frmwk.hnet.HNetFileArrayList();

        /**
         * Input파라미터 push
         */
        trans.add(senderId);
        // The order in which holders are added must match the order the sender wrote them, since
        // params are read back by position after receiveAll.
        trans.add(receiverId);
        // Placeholder for docType; it is read back as index 2 once receiving is done.
        trans.add(new com.hs.frmwk.hnet.ShortHolder());

        /**
         * Transport객체로 부터 데이터를 수신한다.
         */
        trans.receiveAll(true);

        /**
         * Input파라미터 pop
         */
        java.util.List params = trans.getParamList();
        // Index 2 is the third holder added above; reordering the adds shifts this index and
        // breaks the cast.
        short docType = ((com.hs.frmwk.hnet.ShortHolder) params.get(2)).getValue();
        // Input holders are cleared before any output is added, so the reply list holds only
        // output parameters.
        trans.clearParams();

        /**
         * 프록시 객체 생성
         */
        com.hs.gw.homs.services.server.ExchangeMsgImpl objService = null;
        if (this.proxyObject != null) {
            // A non-null proxy must be an ExchangeMsgImpl, or this cast throws ClassCastException.
            objService = (com.hs.gw.homs.services.server.ExchangeMsgImpl) this.proxyObject;
        } else {
            objService = new com.hs.gw.homs.services.server.ExchangeMsgImpl();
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
        objService.OnGetExchangeDoc(
                senderId,
                receiverId,
                docType,
                returnCode,
                docData,
                docFiles);

        /**
         * 파라미터 리턴
         * 사용자구현부분-1
         * 비정상 호출시는 리턴파라미터를 push하지 않는다.
         */
        boolean toBeContinue = true;

        // Any mark other than 0x00 gets no reply: the service still runs but nothing is sent back.
        if ((byte) 0x00 == mark) {
            /**
             * OutputParameter push
             */
            if (toBeContinue) {
                // The return code always goes out first in a normal reply, before the fault check
                // below can stop the rest.
                trans.add(returnCode);
            }

            /**
             * 사용자구현부분-2
             * 리턴 파라미터가 있다면 fault 메트릭스에 따라 continuity를 
             * 조정한다.
             */
            int errno = returnCode.getValue();
            // With fault option 0x01, a nonzero errno sets toBeContinue false, so docData and
            // docFiles are left out and only the return code is sent.
            int opt = returnCode.getFaultActionOption();
            if (opt == 0x01)
                toBeContinue = ((0 == errno) || (0 == errno));
            /**
             * OutputParameter push
             */
            if (toBeContinue) {
                trans.add(docData);
            }

            /**
             * OutputParameter push
             */
            if (toBeContinue) {
                trans.add(docFiles);
            }

            /**
             * 수신된 패키지 전송
             */
            trans.sendAll();
        }

        if (logger.isInfoEnabled()) {
            endTime = System.currentTimeMillis();
            // Elapsed time in milliseconds, e.g. start 1000 and end 1042 logs "laps: 42 ms".
            logger.info("END DISPATCHING: #4822 (laps: "
                    + (endTime - startTime) + " ms)");
        }
    } //dispatch
}
