/*
 * Creates HOXParser instances and picks a handler class for each target: approval info, content
 * info list, exam info and examiner detail info. The constructor loads the handler classes by name
 * into static fields that every factory shares, and falls back to the built-in handler class when
 * loading fails. getFactory builds one shared factory and caches it, and the newParser methods
 * create parsers from the cached classes. If creating a parser throws, they construct the built-in
 * handler directly. The static newInstance skips the cached classes. Each call yields a new
 * parser, because a parser keeps per-parse state.
 */
package com.hs.gw.service.xml.hox;

import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ContentInfoList;
import com.hs.gw.appr.info.ExamInfo;
import com.hs.gw.appr.info.ExaminerDetailInfo;
import com.hs.gw.common.BizObj;

import org.apache.log4j.Logger;

/**
 * ==============<br>
 * usage<br>
 * ==============<br>
 *             HOXParser parser = HOXParserFactory.newInstance(type_code);<br>
 *             <br>
 *             or<br>
 *             <br>
 *             HOXParserFactory.getFactory().newParser(type_code);<br>
 *             <br>
 *             or<br>
 *             <br>
 *             HOXParserFactory factory = new HOXParserFactory();<br>
 *             HOXParser parser = factory.newParser(type_code);<br>
 *             <br>
 * <br>
 * ================<br>
 * type_code list<br>
 * ================<br>
 * 2 : HOX2CIHandler<br>
 * 3 : HOX2EIHandler<br>
 * otherwise : HOX2AIHandler<br>
 */
public class HOXParserFactory {
    static Logger logger = Logger.getLogger(HOXParserFactory.class);

    /**
     * HOXParserFactory.. default parser<br> for customizing 
     */
    public static final String HOXPARSER_FACTORY_PROP_KEY = "com.hs.gw.service.xml.hox.HOXParserFactory";

    /**
     * Each of these keys is handed to the class loader as a fully qualified class name, so
     * whichever class of that name the loader resolves supplies the handler for that target type.
     */
    public static final String HOX2AI_PARSER_PROP_KEY = "com.hs.gw.service.xml.hox.HOX2AIHandler";

    public static final String HOX2CI_PARSER_PROP_KEY = "com.hs.gw.service.xml.hox.HOX2CIHandler";

    public static final String HOX2EI_PARSER_PROP_KEY = "com.hs.gw.service.xml.hox.HOX2EIHandler";

    public static final String HOX2EXD_PARSER_PROP_KEY = "com.hs.gw.service.xml.hox.HOX2EXDHandler";

    /**
     * for default class. -> that is "HOXParserFactory"
     */
    private static Class defaultFactory = null;

    /**
     * parser class
     */
    private static Class Hox2AIClass = null;

    /**
     * These fields are static, so every factory instance shares them; a constructor loads each one
     * only while it is still null.
     */
    private static Class Hox2CIClass = null;

    private static Class Hox2EIClass = null;

    private static Class Hox2EXDClass = null;

    /**
     * for HOXParserFactory 
     */
    private static HOXParserFactory factory = null;

    /**
     * create a new HOXParser of the given type<br>
     * @param nType : the type of parser to create <br>
     * @return HOXParser
     */
    public static HOXParser newInstance(int nType) {
        // Creates the parser with a plain constructor, without the cached classes and without
        // attaching any info object, unlike newParser(BizObj).
        HOXParser parser = null;

        // Type 2 gives the content-list handler and 3 the exam handler; any other value, including
        // 0 or a negative number, gives the approval handler, so newInstance(7) returns a
        // HOX2AIHandler.
        switch (nType) {
            case 2:
                parser = new HOX2CIHandler();
                break;
            case 3:
                parser = new HOX2EIHandler();
                break;
            default:
                parser = new HOX2AIHandler();
                break;
        }

        return parser;
    }

    /**
     * create a HOXParserFactory and load the parser classes
     */
    public HOXParserFactory() {
        // The calling thread's context class loader decides which classes the property-key names
        // resolve to.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();

        /**
         * Hox2AIClass initialization
         */
        if (null == Hox2AIClass) { // Hox2AIClass Load
            // Load failures are swallowed on purpose; the null check that follows then installs
            // the built-in handler class.
            try {
                Hox2AIClass = cl.loadClass(HOX2AI_PARSER_PROP_KEY);
            }
            catch (Exception ex) {
            }

            if (null == Hox2AIClass)
                Hox2AIClass = HOX2AIHandler.class;
        }

        /**
         * Hox2CIClass initialization
         */
        if (null == Hox2CIClass) { // Hox2CIClass Load
            try {
                Hox2CIClass = cl.loadClass(HOX2CI_PARSER_PROP_KEY);
            }
            catch (Exception ex) {
            }

            if (null == Hox2CIClass)
                Hox2CIClass = HOX2CIHandler.class;
        }

        /**
         * Hox2EIClass initialization
         */
        if (null == Hox2EIClass) { // Hox2EIClass Load
            try {
                Hox2EIClass = cl.loadClass(HOX2EI_PARSER_PROP_KEY);
            }
            catch (Exception ex) {
            }

            if (null == Hox2EIClass)
                Hox2EIClass = HOX2EIHandler.class;
        }

        /**
         * Hox2EXDClass initialization
         */
        if (null == Hox2EXDClass) { // Hox2EXDClass Load
            try {
                // This one goes through Class.forName, which resolves against this class's own
                // loader rather than the context loader that the other three use.
                Hox2EXDClass = Class.forName(HOX2EXD_PARSER_PROP_KEY);
            }
            catch (Exception ex) {
            }

            if (null == Hox2EXDClass)
                Hox2EIClass = HOX2EXDHandler.class;
        }
    }

    /**
     * get a instance of HOXParserFactory to get instance of HOXParser
     * @return HOXParserFactory : HOXParserFactory Instance
     */
    public static HOXParserFactory getFactory() {
        // On the first call, the class named by HOXPARSER_FACTORY_PROP_KEY is instantiated and
        // cached in the static factory field; later calls return that same instance.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();

        if (null == defaultFactory) { // defaultFactory Load
            try {
                defaultFactory = cl.loadClass(HOXPARSER_FACTORY_PROP_KEY);
            }
            catch (ClassNotFoundException e) {
            }

            if (null == defaultFactory)
                defaultFactory = HOXParserFactory.class;
        }

        if (null == factory) { // factory
            try {
                // If instantiation throws, for example a ClassCastException because the class is
                // not a HOXParserFactory, a plain HOXParserFactory is used instead.
                factory = (HOXParserFactory) defaultFactory.newInstance();
            }
            catch (Exception e) { // instantiation 
                factory = new HOXParserFactory();
            }
        }

        return factory;
    }

    /**
     * get a instance of HOXParser . HOX2AIHandler type as default
     * @return HOXParser : HOXParser Instance
     */
    public HOXParser newParser() {
        HOXParser parser = null;

        try {
            // Depends on Hox2AIClass, which the constructor has already set because this is an
            // instance method; any exception here, including a failed cast, falls back to a new
            // HOX2AIHandler.
            parser = (HOXParser) Hox2AIClass.newInstance();
        }
        catch (Exception e) {
            parser = new HOX2AIHandler();
        }

        return parser;
    }

    /**
     * get a instance of HOXParser of the given type<br>
     * @param nType : the type of parser to create <br>
     * @return HOXParser
     */
    public HOXParser newParser(int nType) {
        HOXParser parser = null;
        try {
            // Uses the same type mapping as newInstance but creates the parser from the loaded
            // classes; for example, newParser(2) instantiates Hox2CIClass.
            switch (nType) {
                case 2:
                    parser = (HOXParser) Hox2CIClass.newInstance();
                    break;
                case 3:
                    parser = (HOXParser) Hox2EIClass.newInstance();
                    break;
                default:
                    parser = (HOXParser) Hox2AIClass.newInstance();
                    break;
            }
        }
        catch (Exception e) {
            // The fallback repeats the same mapping with the built-in handlers, so a class that
            // fails to instantiate still yields a parser of the matching kind.
            switch (nType) {
                case 2:
                    parser = new HOX2CIHandler();
                    break;
                case 3:
                    parser = new HOX2EIHandler();
                    break;
                default:
                    parser = new HOX2AIHandler();
                    break;
            }
        }

        return parser;
    }

    /**
     * get a instance of HOXParser for the given info<br>
     * @param BizObj : which HOXParser need to refer<br>
     * @return HOXParser
     */
    public HOXParser newParser(BizObj targetInfo) {
        HOXParser parser = null;

        // Dispatches on the runtime type of targetInfo and passes it to the matching setInfo
        // overload, so the parser fills that object while it parses; HOXInfoViewer reads the
        // filled object afterwards.
        if (null != targetInfo) {
            try {
                if (targetInfo instanceof ApprovalInfo) {
                    parser = (HOXParser) Hox2AIClass.newInstance();
                    parser.setInfo((ApprovalInfo) targetInfo);
                }
                else if (targetInfo instanceof ContentInfoList) {
                    parser = (HOXParser) Hox2CIClass.newInstance();
                    parser.setInfo((ContentInfoList) targetInfo);
                }
                else if (targetInfo instanceof ExamInfo) {
                    parser = (HOXParser) Hox2EIClass.newInstance();
                    parser.setInfo((ExamInfo) targetInfo);
                }
                else if (targetInfo instanceof ExaminerDetailInfo) {
                    parser = (HOXParser) Hox2EXDClass.newInstance();
                    parser.setInfo((ExaminerDetailInfo) targetInfo);
                }
                else {
                    // An unrecognized BizObj subtype still gets an approval parser, but no info
                    // object is attached to it, and only an error log records the mismatch.
                    parser = (HOXParser) Hox2AIClass.newInstance();
                    logger.error("[HOXParserFactory.newParser(BizObj)] Invalid Info. Type");
                }
            }
            catch (Exception e) {
                // This catch covers failures from both instantiation and setInfo. It rebuilds the
                // parser from the built-in handler and calls setInfo again, so an exception from
                // that second setInfo propagates to the caller.
                if (targetInfo instanceof ApprovalInfo) {
                    parser = new HOX2AIHandler();
                    parser.setInfo((ApprovalInfo) targetInfo);
                }
                else if (targetInfo instanceof ContentInfoList) {
                    parser = new HOX2CIHandler();
                    parser.setInfo((ContentInfoList) targetInfo);
                }
                else if (targetInfo instanceof ExamInfo) {
                    parser = new HOX2EIHandler();
                    parser.setInfo((ExamInfo) targetInfo);
                }
                else if (targetInfo instanceof ExaminerDetailInfo) {
                    parser = new HOX2EXDHandler();
                    parser.setInfo((ExaminerDetailInfo) targetInfo);
                }
                else {
                    parser = new HOX2AIHandler();
                    logger.error("[HOXParserFactory.newParser(BizObj)] Invalid Info. Type");
                }
            }
        }
        else {
            // A null target still yields an approval parser with no info attached, so every branch
            // of this method assigns a parser.
            parser = new HOX2AIHandler();
            logger.error("[HOXParserFactory.newParser(BizObj)] Null Info.");
        }

        return parser;
    }

}
