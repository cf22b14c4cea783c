/*
 * Holds a quiz: a note plus a list of multiple-choice Question items. Each Question keeps its
 * option list, its text, an r_a value, a remind string and a chooseIndex.
 */
package com.alvotia.danman.model;

import java.util.List;

public class AnswerPagerBean {
    private List<Question> choice_question;
    private String note;

    public List<Question> getChoice_question() {
        return this.choice_question;
    }

    public String getNote() {
        return this.note;
    }

    public void setChoice_question(List<Question> choice_question) {
        this.choice_question = choice_question;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Question is a non-static inner class, so creating one with new needs an enclosing
     * AnswerPagerBean instance.
     */
    public class Question {
        /**
         * Starts at -1, which is not a valid index into a, and keeps that value until
         * setChooseIndex is called. A negative value can therefore be told apart from any real
         * option index; for example, with three options the real indexes are 0 to 2.
         */
        private int chooseIndex = -1;
        // answer options; field name matches the JSON key
        private List<String> a;
        // question text; field name matches the JSON key
        private String q;
        private int r_a;
        private String remind;

        public Question() {
        }

        public List<String> getA() {
            return this.a;
        }

        public int getChooseIndex() {
            return this.chooseIndex;
        }

        public String getQ() {
            return this.q;
        }

        public int getR_a() {
            return this.r_a;
        }

        public String getRemind() {
            return this.remind;
        }

        public void setA(List<String> a) {
            this.a = a;
        }

        public void setChooseIndex(int chooseIndex) {
            this.chooseIndex = chooseIndex;
        }

        public void setQ(String q) {
            this.q = q;
        }

        public void setR_a(int r_a) {
            this.r_a = r_a;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }
    }
}
