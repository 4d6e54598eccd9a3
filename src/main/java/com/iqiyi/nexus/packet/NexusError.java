/*
 * Models a protocol error attached to a message and renders it as an error element. Each
 * ErrorCondition constant maps, through the static ConditionMapping table, to an error Type and a
 * numeric code. The constructors look up that mapping and keep the condition's name plus an
 * optional text. toXml and toString then read only the name, type, code and text set at
 * construction.
 */
package com.iqiyi.nexus.packet;

import com.iqiyi.feeds.XmlUtils;

import java.util.HashMap;
import java.util.Map;

public class NexusError {

    /**
     * The type of error.
     */
    private Type type;
    /**
     * Copied from the condition. toXml prints it as the condition element and toString as the text
     * prefix.
     */
    private String conditionName;
    /**
     * Stays 0 when the condition has no mapping.
     */
    private int code;

    /**
     * An optional user-readable message describing the error.
     */
    private String text;


    public NexusError(ErrorCondition condition) {

        applyCondition(condition);
        this.text = null;
    }

    public NexusError(ErrorCondition condition, String messsage) {

        applyCondition(condition);
        this.text = messsage;
    }

    /**
     * Lookup uses the ErrorCondition object itself. ErrorCondition does not override equals or
     * hashCode, so only the shared constants find a mapping; new ErrorCondition("forbidden") finds
     * none and leaves type null and code 0. A null condition throws NullPointerException when its
     * name is read.
     */
    private void applyCondition(ErrorCondition condition) {

        ConditionMapping mapping = ConditionMapping.find(condition);
        this.conditionName = condition.name;
        if (mapping != null) {
            this.type = mapping.getType();
            this.code = mapping.getCode();
        }
    }

    public Type getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    /**
     * Example: new NexusError(ErrorCondition.FORBIDDEN, "denied") gives <error code="403"
     * type="AUTH"> holding a forbidden element and a text element with "denied". The type is
     * written with name(), so it appears in upper case. An unmapped condition still writes
     * code="0" but drops the type attribute.
     */
    public String toXml() {

        StringBuilder builder = new StringBuilder();

        builder.append("<error code=\"").append(code).append("\"");
        if (type != null) {
            builder.append(" type=\"").append(type.name()).append("\"");
        }
        builder.append(">");
        if (conditionName != null) {
            // The condition name becomes the element name itself and is not escaped, so it must
            // already be a valid XML name, as every shown constant is.
            builder.append("<").append(conditionName);
            builder.append(" xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/>");
        }

        if (text != null) {
            builder.append("<text xml:lang=\"en\" xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\">");
            builder.append(XmlUtils.escape(text)).append("</text>");
        }

        builder.append("</error>");
        return builder.toString();
    }

    /**
     * Gives the name, the code in parentheses and then the text after a space, for example
     * "forbidden(403) denied". With no mapping the code part reads (0).
     */
    public String toString() {

        StringBuilder builder = new StringBuilder();
        if (conditionName != null) {
            builder.append(conditionName);
        }
        builder.append("(").append(this.code).append(")");
        if (text != null) {
            builder.append(" ").append(text);
        }

        return builder.toString();
    }

    /**
     * Conditions are compared by identity, so the constants must be reused, not rebuilt with equal
     * names, whenever a mapped type and code are needed.
     */
    public static class ErrorCondition {

        public static final ErrorCondition INTERNAL_SERVER_ERROR = new ErrorCondition("internal-server-error");

        public static final ErrorCondition FORBIDDEN = new ErrorCondition("forbidden");

        public static final ErrorCondition BAD_REQUEST = new ErrorCondition("bad-request");

        public static final ErrorCondition CONFLICT = new ErrorCondition("conflict");

        public static final ErrorCondition FEATURE_NOT_IMPLEMENTED = new ErrorCondition("feature-not-implemented");

        public static final ErrorCondition GONE = new ErrorCondition("gone");

        public static final ErrorCondition ITEM_NOT_FOUND = new ErrorCondition("item-not-found");

        public static final ErrorCondition JID_MALFORMED = new ErrorCondition("jid-malformed");

        public static final ErrorCondition NOT_ACCEPTABLE = new ErrorCondition("not-acceptable");

        public static final ErrorCondition NOT_ALLOWED = new ErrorCondition("not-allowed");

        public static final ErrorCondition NOT_AUTHORIZED = new ErrorCondition("not-authorized");

        public static final ErrorCondition PAYMENT_REQUIRED = new ErrorCondition("payment-required");

        public static final ErrorCondition RECIPIENT_UNAVAILABLE = new ErrorCondition("recipient-unavailable");

        public static final ErrorCondition REDIRECT = new ErrorCondition("redirect");

        public static final ErrorCondition REGISTRATION_REQUIRED = new ErrorCondition("registration-required");

        public static final ErrorCondition REMOTE_SERVER_ERROR = new ErrorCondition("remote-server-error");

        public static final ErrorCondition REMOTE_SERVER_NOT_FOUND = new ErrorCondition("remote-server-not-found");

        public static final ErrorCondition REMOTE_SERVER_TIMEOUT = new ErrorCondition("remote-server-timeout");

        public static final ErrorCondition RESOURCE_CONSTRAINT = new ErrorCondition("resource-constraint");

        public static final ErrorCondition SERVICE_UNAVAILABLE = new ErrorCondition("service-unavailable");

        public static final ErrorCondition SUBSCRIPTION_REQUIRED = new ErrorCondition("subscription-required");

        public static final ErrorCondition UNDEFINED_CONDITION = new ErrorCondition("undefined-condition");

        public static final ErrorCondition UNEXPECTED_REQUEST = new ErrorCondition("unexpected-request");

        public static final ErrorCondition REQUEST_TIMEOUT = new ErrorCondition("request-timeout");

        public static final ErrorCondition NETWORK_UNREACHABLE = new ErrorCondition("network-unreachable");


        private String name;

        public ErrorCondition(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * The error category written as the type attribute; the mapping table assigns WAIT, CANCEL,
     * MODIFY and AUTH.
     */
    public enum Type {

        WAIT,

        CANCEL,

        MODIFY,

        AUTH,

        CONTINUE,

        NOTINMUC,

    }

    /**
     * A static table from each ErrorCondition constant to its error Type and code.
     */
    static class ConditionMapping {
        /**
         * Filled by buildMap during class initialisation and never changed afterwards in the shown
         * code. find returns null for any condition absent from it.
         */
        private static Map<ErrorCondition, ConditionMapping> conditionMap = buildMap();

        private Type type;
        private int code;
        private ErrorCondition condition;

        private ConditionMapping(ErrorCondition condition, Type type, int code) {
            this.code = code;
            this.type = type;
            this.condition = condition;
        }

        protected static ConditionMapping find(ErrorCondition condition) {
            return conditionMap.get(condition);
        }

        /**
         * Registers all 25 ErrorCondition constants, one put each. Several codes repeat across
         * conditions (400 for BAD_REQUEST, JID_MALFORMED and UNEXPECTED_REQUEST; 404 for
         * ITEM_NOT_FOUND, RECIPIENT_UNAVAILABLE and REMOTE_SERVER_NOT_FOUND), so the code alone
         * does not identify a condition or its type.
         */
        private static Map<ErrorCondition, ConditionMapping> buildMap() {
            int size = 25;
            Map<ErrorCondition, ConditionMapping> cdMap = new HashMap<ErrorCondition, ConditionMapping>(size);

            cdMap.put(ErrorCondition.INTERNAL_SERVER_ERROR, new ConditionMapping(ErrorCondition.INTERNAL_SERVER_ERROR, Type.WAIT, 500));
            cdMap.put(ErrorCondition.FORBIDDEN, new ConditionMapping(ErrorCondition.FORBIDDEN, Type.AUTH, 403));
            cdMap.put(ErrorCondition.BAD_REQUEST, new ConditionMapping(ErrorCondition.BAD_REQUEST, Type.MODIFY, 400));
            cdMap.put(ErrorCondition.ITEM_NOT_FOUND, new ConditionMapping(ErrorCondition.ITEM_NOT_FOUND, Type.CANCEL, 404));
            cdMap.put(ErrorCondition.CONFLICT, new ConditionMapping(ErrorCondition.CONFLICT, Type.CANCEL, 409));
            cdMap.put(ErrorCondition.FEATURE_NOT_IMPLEMENTED, new ConditionMapping(ErrorCondition.FEATURE_NOT_IMPLEMENTED, Type.CANCEL, 501));
            cdMap.put(ErrorCondition.GONE, new ConditionMapping(ErrorCondition.GONE, Type.MODIFY, 302));
            cdMap.put(ErrorCondition.JID_MALFORMED, new ConditionMapping(ErrorCondition.JID_MALFORMED, Type.MODIFY, 400));
            cdMap.put(ErrorCondition.NOT_ACCEPTABLE, new ConditionMapping(ErrorCondition.NOT_ACCEPTABLE, Type.MODIFY, 406));
            cdMap.put(ErrorCondition.NOT_ALLOWED, new ConditionMapping(ErrorCondition.NOT_ALLOWED, Type.CANCEL, 405));
            cdMap.put(ErrorCondition.NOT_AUTHORIZED, new ConditionMapping(ErrorCondition.NOT_AUTHORIZED, Type.AUTH, 401));
            cdMap.put(ErrorCondition.PAYMENT_REQUIRED, new ConditionMapping(ErrorCondition.PAYMENT_REQUIRED, Type.AUTH, 402));
            cdMap.put(ErrorCondition.RECIPIENT_UNAVAILABLE, new ConditionMapping(ErrorCondition.RECIPIENT_UNAVAILABLE, Type.WAIT, 404));
            cdMap.put(ErrorCondition.REDIRECT, new ConditionMapping(ErrorCondition.REDIRECT, Type.MODIFY, 302));
            cdMap.put(ErrorCondition.REGISTRATION_REQUIRED, new ConditionMapping(ErrorCondition.REGISTRATION_REQUIRED, Type.AUTH, 407));
            cdMap.put(ErrorCondition.REMOTE_SERVER_NOT_FOUND, new ConditionMapping(ErrorCondition.REMOTE_SERVER_NOT_FOUND, Type.CANCEL, 404));
            cdMap.put(ErrorCondition.REMOTE_SERVER_TIMEOUT, new ConditionMapping(ErrorCondition.REMOTE_SERVER_TIMEOUT, Type.WAIT, 504));
            cdMap.put(ErrorCondition.REMOTE_SERVER_ERROR, new ConditionMapping(ErrorCondition.REMOTE_SERVER_ERROR, Type.CANCEL, 502));
            cdMap.put(ErrorCondition.RESOURCE_CONSTRAINT, new ConditionMapping(ErrorCondition.RESOURCE_CONSTRAINT, Type.WAIT, 500));
            cdMap.put(ErrorCondition.SERVICE_UNAVAILABLE, new ConditionMapping(ErrorCondition.SERVICE_UNAVAILABLE, Type.CANCEL, 503));
            cdMap.put(ErrorCondition.SUBSCRIPTION_REQUIRED, new ConditionMapping(ErrorCondition.SUBSCRIPTION_REQUIRED, Type.AUTH, 407));
            cdMap.put(ErrorCondition.UNDEFINED_CONDITION, new ConditionMapping(ErrorCondition.UNDEFINED_CONDITION, Type.WAIT, 500));
            cdMap.put(ErrorCondition.UNEXPECTED_REQUEST, new ConditionMapping(ErrorCondition.UNEXPECTED_REQUEST, Type.WAIT, 400));
            cdMap.put(ErrorCondition.REQUEST_TIMEOUT, new ConditionMapping(ErrorCondition.REQUEST_TIMEOUT, Type.CANCEL, 408));
            cdMap.put(ErrorCondition.NETWORK_UNREACHABLE, new ConditionMapping(ErrorCondition.NETWORK_UNREACHABLE, Type.WAIT, 505));
            return cdMap;
        }

        protected Type getType() {
            return type;
        }

        protected int getCode() {
            return code;
        }
    }


}
