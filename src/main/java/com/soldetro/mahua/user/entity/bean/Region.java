/*
 * Mirrors a three-level tree in which the top list holds RegionBean entries, each RegionBean holds
 * ChildrenBeanX entries, and each ChildrenBeanX holds ChildrenBean leaves. Every level carries a
 * name and an int code. Nothing here checks the codes or the nesting. A level the data leaves out
 * keeps its list null, not empty, so walking the tree needs a null check at each step.
 */
package com.soldetro.mahua.user.entity.bean;

import java.util.List;

/**
 * Provinces, cities and districts with their codes, read by Gson from assets/region.json.
 */
public class Region {

    /**
     * Top level of the tree; it stays null until set.
     */
    private List<RegionBean> region;

    public List<RegionBean> getRegion() {
        return region;
    }

    public void setRegion(List<RegionBean> region) {
        this.region = region;
    }

    /**
     * First level of the tree. Its children list holds the second-level entries.
     */
    public static class RegionBean {

        private String name;
        private int code;
        private List<ChildrenBeanX> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * Second level, with the same shape as RegionBean, but its children are the leaf
         * ChildrenBean entries.
         */
        public static class ChildrenBeanX {

            private String name;
            private int code;
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * Leaf level, holding only a name and a code with no children list below it.
             */
            public static class ChildrenBean {

                private String name;
                private int code;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getCode() {
                    return code;
                }

                public void setCode(int code) {
                    this.code = code;
                }
            }
        }
    }
}
