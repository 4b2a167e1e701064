/*
 * Holds an admonition's text and whether it has already been evaluated (false in the sample).
 */
package com.sydelio.sydelio.bean;

public class LegalAdmonitionBean {
    /**
     * admonition : {"text":"测试86"}
     * is_evaluate : false
     */

    public AdmonitionBean admonition;
    public boolean is_evaluate;

    public static class AdmonitionBean {
        /**
         * text : 测试86
         */

        public String text;
    }
}
