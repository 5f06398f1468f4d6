/*
 * Models one top-level node of the business-scope tree read from a local JSON file. A node holds
 * its two strings and a children list of second-level nodes, and each of those holds a list of
 * third-level items. Only this top level implements IPickerViewData, returning text as its picker
 * label; the nested classes expose text for callers to use. Items have no children field, so the
 * tree is at most three levels deep.
 */
package com.lansadex.agent.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 经营范围（assets/IndustryData.json）：text 名称，value 编码
 */
public class IndustryScopeBean implements IPickerViewData {
    private String text;
    private String value;
    private List<ChildrenBean> children;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }

    /**
     * Second level of the tree: its children list holds the third-level items, and the class has
     * no picker interface of its own.
     */
    public static class ChildrenBean {
        private String text;
        private String value;
        private List<ItemBean> children;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<ItemBean> getChildren() {
            return children;
        }

        public void setChildren(List<ItemBean> children) {
            this.children = children;
        }

        /**
         * Third and last level: text and value only, with no further children.
         */
        public static class ItemBean {
            private String text;
            private String value;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
