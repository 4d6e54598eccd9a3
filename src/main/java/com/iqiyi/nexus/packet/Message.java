/*
 * Represents a message packet and serialises it to its XML wire form. Bodies and subjects live in
 * hash sets keyed by language and text. The language-aware lookups resolve an empty or null
 * language first to the message's own language and then to the packet default. toXML writes the
 * attributes, then the hint, subjects, bodies, optional sync, receipts, thread, error and
 * extensions, giving the subject and body of the resolved default language their own treatment.
 * equals and hashCode compare these collections by content.
 */
package com.iqiyi.nexus.packet;

import com.iqiyi.feeds.Packet;
import com.iqiyi.feeds.ReceiptRequest;
import com.iqiyi.feeds.ReceivedReceipt;
import com.iqiyi.feeds.XmlUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class Message extends Packet {

    /**
     * Equality and hash depend only on lang and text, so the subjects set holds at most one
     * subject per language and text pair.
     */
    public static class Subject {
        private String lang;
        private String text;

        /**
         * Both fields are dereferenced directly, so a Subject needs non-null lang and text before
         * it is compared or hashed.
         */
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null)
                return false;
            if (getClass() != o.getClass())
                return false;
            Subject other = (Subject) o;
            if (!lang.equals(other.lang) || !text.equals(other.text))
                return false;
            return true;
        }

        public int hashCode() {
            int code = 31 + lang.hashCode();
            return 31 * code + text.hashCode();
        }
    }

    private Sync sync;
    private final Set<Subject> subjects = new HashSet<Subject>();
    /**
     * A nested sync element with its own sender, recipient and optional body. Message writes it
     * inside the message element through toXml.
     */
    public static class Sync {
        private String syncId;
        private String syncLang;
        private String from;
        private String to;
        private Body body;

        private static final Pattern jidPattern = Pattern.compile("^(\\w+)@(\\w+)(/(.+))?$");

        public String getSyncId() {
            return syncId;
        }

        public String getSyncLang() {
            return syncLang;
        }

        public Body getBody(){
            return body;
        }

        /**
         * from and to are written as stored, while the body text goes through XmlUtils.escape. The
         * body element always carries encrypType, for example <sync from="a"><body
         * encrypType="1">hi</body></sync>.
         */
        public String toXml() {
            StringBuilder builder = new StringBuilder();
            builder.append("<sync");
            if (from != null) {
                builder.append(" from=\"").append(from).append("\"");
            }
            if (to != null) {
                builder.append(" to=\"").append(to).append("\"");
            }
            builder.append(">");

            if (body != null) {
                builder.append("<body encrypType=\"").append(body.encryptType).append("\">")
                        .append(XmlUtils.escape(body.text))
                        .append("</body>");
            }

            builder.append("</sync>");
            return builder.toString();
        }
    }

    private final Set<Body> bodies = new HashSet<Body>();
    /**
     * Equality and hash ignore encryptType, so two bodies with the same language and text but
     * different encryption types count as one entry in the bodies set.
     */
    public static class Body {

        private int encryptType;
        private String lang;
        private String text;

        public int getEncryptType() {
            return encryptType;
        }

        public String getLang() {
            return lang;
        }

        public String getText() {
            return text;
        }

        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null)
                return false;
            if (getClass() != o.getClass())
                return false;
            Body other = (Body) o;
            if (!lang.equals(other.lang) || !text.equals(other.text))
                return false;
            return true;
        }

        public int hashCode() {
            int code = 31 + lang.hashCode();
            return 31 * code + text.hashCode();
        }
    }


    /**
     * Defaults to normal, and toXML omits the type attribute for that value.
     */
    private Type type = Type.normal;
    private Long date;
    private String tvIds;
    private String messageId;
    private String ackId;
    private String senderId;
    private long timestamp;
    private String pushSwitch;
    private String hint;
    private List<String> atJids;
    private ReceiptRequest receiptRequest;
    private ReceivedReceipt receivedReceipt;
    private String thread = null;
    private String language;


    /**
     * Matches against the resolved language, so findSubject(null) returns the subject in the
     * message language or, if that is unset, in the packet default.
     */
    private Subject findSubject(String lang) {
        String language = resolveLanguage(lang);
        for (Subject subject : subjects) {
            if (language.equals(subject.lang)) {
                return subject;
            }
        }
        return null;
    }

    /**
     * An empty string counts as null. A null request takes the message's own language when it is
     * set, otherwise getDefaultLanguage(), and any other value is used as given. Example: with
     * language "fr", both null and "" resolve to "fr", while "de" stays "de".
     */
    private String resolveLanguage(String lang) {
        if ("".equals(lang))
            lang = null;
        if (lang == null && language != null)
            return language;
        return lang != null ? lang : getDefaultLanguage();
    }

    public Type getType() {
        return type;
    }

    public String getBody(String language) {
        Body body = findBody(language);
        return body == null ? null : body.text;
    }

    /**
     * Returns the first body whose lang equals the resolved language, or null. Entries are unique
     * only by language and text together, so several bodies can share a language, and which one is
     * returned then depends on HashSet iteration order.
     */
    public Body findBody(String lang) {
        String language = resolveLanguage(lang);
        for (Body body : bodies) {
            if (language.equals(body.lang))
                return body;
        }
        return null;
    }

    public Long getDate() {
        return date;
    }

    public String getTvIds() {
        return tvIds;
    }

    public String getAckId() {
        return ackId;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Compares bodies, subjects and at-JIDs by size plus containsAll, so the order of atJids does
     * not matter. The superclass state must also match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        Message message = (Message) o;

        if (bodies.size() != message.bodies.size() || !bodies.containsAll(message.bodies))
            return false;
        if (language != null ? !language.equals(message.language) : message.language != null)
            return false;
        if (subjects.size() != message.subjects.size() || !subjects.containsAll(message.subjects))
            return false;
        // Goes through getAtJids rather than the field, so a list that was never set compares as
        // empty instead of null.
        if (getAtJids().size() != message.getAtJids().size() || !getAtJids().containsAll(message.getAtJids()))
            return false;
        if (thread != null ? !thread.equals(message.thread) : message.thread != null)
            return false;
        return type == message.type;

    }

    public Sync getSync() {
        return sync;
    }

    public ReceivedReceipt getReceivedReceipt() {
        return receivedReceipt;
    }

    public ReceiptRequest getReceiptRequest() {
        return receiptRequest;
    }

    /**
     * Uses a subset of the fields that equals checks (atJids and the superclass state are left
     * out), so equal messages still hash alike.
     */
    @Override
    public int hashCode() {

        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + subjects.hashCode();
        result = 31 * result + (thread != null ? thread.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + bodies.hashCode();
        return result;
    }

    public Collection<Subject> getSubjects() {
        return Collections.unmodifiableCollection(subjects);
    }

    public String getSenderId() {
        return senderId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPushSwitch() {
        return pushSwitch;
    }

    public String getHint() {
        return hint;
    }

    public String getBodyText() {
        return getBody(null);
    }

    /**
     * Returns 0 when no body matches the resolved default language.
     */
    public Integer getBodyEncryptType() {
        Body body = findBody(null);
        return body != null ? body.encryptType : 0;
    }

    public Collection<Body> getBodies() {
        return Collections.unmodifiableCollection(bodies);
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Creates the list on first access and returns the live list, so callers that add to it change
     * what toXML writes and what equals compares.
     */
    public List<String> getAtJids() {
        if (atJids == null) {
            atJids = new ArrayList<String>();
        }
        return atJids;
    }

    public String toXML() {
        StringBuilder builder = new StringBuilder();
        builder.append("<message");
        if (getXmlns() != null) {
            builder.append(" xmlns=\"")
                    .append(getXmlns())
                    .append("\"");
        }
        if (language != null) {
            builder.append(" xml:lang=\"")
                    .append(getLanguage())
                    .append("\"");
        }
        if (getPacketID() != null) {
            builder.append(" id=\"")
                    .append(getPacketID())
                    .append("\"");
        }
        if (getDate() != null) {
            builder.append(" date=\"")
                    .append(getDate())
                    .append("\"");
        }
        if (getTvIds() != null) {
            builder.append(" tvids=\"")
                    .append(getTvIds())
                    .append("\"");
        }
        if (getMessageId() != null) {
            builder.append(" messageid=\"")
                    .append(getMessageId())
                    .append("\"");
        }
        if (getAckId() != null) {
            builder.append(" ackid=\"")
                    .append(getAckId())
                    .append("\"");
        }
        // Among the attributes, only to, from and the at list are escaped; the others are appended
        // as stored.
        if (getTo() != null) {
            builder.append(" to=\"")
                    .append(XmlUtils.escape(getTo()))
                    .append("\"");
        }
        if (getFrom() != null) {
            builder.append(" from=\"")
                    .append(XmlUtils.escape(getFrom()))
                    .append("\"");
        }
        // Each JID is followed by a comma and the last comma is then removed, so ["a","b"] becomes
        // at="a,b". The isEmpty check keeps deleteCharAt from removing the opening quote.
        if (!getAtJids().isEmpty()) {
            builder.append(" at=\"");
            for (String at : getAtJids()) {
                builder.append(XmlUtils.escape(at)).append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
            builder.append("\"");
        }
        if (type != Type.normal) {
            builder
                    .append(" type=\"")
                    .append(type)
                    .append("\"");
        }
        builder.append(">");

        if (hint != null) {
            builder.append("<hint");
            if (pushSwitch != null) {
                builder
                        .append(" pushSwitch=\"")
                        .append(XmlUtils.escape(pushSwitch))
                        .append("\"");
            }
            builder
                    .append(">")
                    .append(XmlUtils.escape(hint))
                    .append("</hint>");
        }

        // The default-language subject is written without xml:lang and skipped in the loop below,
        // so it appears only once.
        Subject defaultSubject = findSubject(null);
        if (defaultSubject != null) {
            builder.append("<subject>")
                    .append(XmlUtils.escape(defaultSubject.text))
                    .append("</subject>");
        }
        for (Subject subject : getSubjects()) {
            if (subject.equals(defaultSubject)) {
                continue;
            }
            builder.append("<subject xml:lang=\"")
                    .append(subject.lang)
                    .append("\">")
                    .append(XmlUtils.escape(subject.text))
                    .append("</subject>");
        }

        // Only the default-language body carries encrypType; bodies for other languages get
        // xml:lang and no encryption attribute.
        Body defaultBody = findBody(null);
        if (defaultBody != null) {
            builder.append("<body encrypType=\"").append(defaultBody.encryptType)
                    .append("\">").append(XmlUtils.escape(defaultBody.text))
                    .append("</body>");
        }

        for (Body body : getBodies()) {
            if (body.equals(defaultBody))
                continue;
            builder.append("<body xml:lang=\"")
                    .append(body.getLang())
                    .append("\">")
                    .append(XmlUtils.escape(body.getText()))
                    .append("</body>");
        }

        if (sync != null) {
            builder.append(sync.toXml());
        }
        if (receiptRequest != null) {
            builder.append(receiptRequest.toXml());
        }
        if (receivedReceipt != null) {
            builder.append(receivedReceipt.toXml());
        }
        if (thread != null) {
            builder.append("<thread>").append(thread).append("</thread>");
        }
        // The error element is added only for error-type messages whose packet holds a non-null
        // NexusError.
        if (type == Type.error) {
            NexusError error = getError();
            if (error != null) {
                builder.append(error.toXml());
            }
        }
        // Extension XML from the packet goes after all the built-in children, just before the
        // closing tag.
        builder.append(getExtensionsXML());
        builder.append("</message>");
        return builder.toString();
    }

    public static enum Type {

        normal,

        chat,

        groupchat,

        ack,

        synchat,

        receipt,

        invite,

        headline,

        error;

        /**
         * valueOf is case-sensitive and throws on an unknown or null name, and any such failure
         * falls back to normal. So "chat" gives chat, but "Chat" or null gives normal.
         */
        public static Type fromString(String name) {
            try {
                return Type.valueOf(name);
            } catch (Exception e) {
                return normal;
            }
        }
    }
}
