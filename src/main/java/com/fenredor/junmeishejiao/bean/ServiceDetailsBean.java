package com.fenredor.junmeishejiao.bean;

/**
 * Element types of the three lists (dict, set, setDictRelVo) of the service details answer.
 */
public class ServiceDetailsBean {
    /**
     * One service item.
     */
    public static class DictBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One service package.
     */
    public static class SetBean extends DictBean {
    }

    /**
     * Links a service item to a package.
     */
    public static class SetDictRelVoBean {
        private int dictId;
        private int setId;

        public int getDictId() {
            return dictId;
        }

        public void setDictId(int dictId) {
            this.dictId = dictId;
        }

        public int getSetId() {
            return setId;
        }

        public void setSetId(int setId) {
            this.setId = setId;
        }
    }
}
