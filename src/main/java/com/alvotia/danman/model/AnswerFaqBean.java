/*
 * Holds an FAQ page: a banner string, a note and a list of question-and-answer pairs held in the
 * nested Faq type. Every value is read and written through plain accessors.
 */
package com.alvotia.danman.model;

import java.util.List;

public class AnswerFaqBean {
    private String banner;
    private List<Faq> faq;
    private String note;

    public String getBanner() {
        return this.banner;
    }

    public List<Faq> getFaq() {
        return this.faq;
    }

    public String getNote() {
        return this.note;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setFaq(List<Faq> faq) {
        this.faq = faq;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Faq is a non-static inner class, so creating one with new needs an enclosing AnswerFaqBean
     * instance.
     */
    public class Faq {
        // answer text; field name matches the JSON key
        private String a;
        // question text; field name matches the JSON key
        private String q;

        public Faq() {
        }

        public String getA() {
            return this.a;
        }

        public String getQ() {
            return this.q;
        }

        public void setA(String a) {
            this.a = a;
        }

        public void setQ(String q) {
            this.q = q;
        }
    }
}
