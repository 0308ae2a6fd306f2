package com.talvavan.pay.model;

/** A coupon: by type, an amount off (save, at most maxSave) or a discount (in tenths); usable from scope.amount. */
public class CouponModel {
    private String id;
    private String name;
    private String type;
    private float save;
    private float maxSave;
    private float discount;
    private String expiredAt;
    private Scope scope;
    private java.util.List<ModuleScope> moduleScopes;
    private String code;
    private Extend extend;

    public String getCode() {
        return code;
    }

    /** Where a tap on the coupon leads: type "url" (action is a web address) or "module" (action names the module, data its data). */
    public Extend getExtend() {
        return extend;
    }

    public static class Extend {
        private String type;
        private String action;
        private String data;

        public String getType() {
            return type;
        }

        public String getAction() {
            return action;
        }

        public String getData() {
            return data;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getSave() {
        return save;
    }

    public void setSave(float save) {
        this.save = save;
    }

    public float getMaxSave() {
        return maxSave;
    }

    public void setMaxSave(float maxSave) {
        this.maxSave = maxSave;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    /** The modules the coupon can be used in; CouponManager matches a key against the first one's code. */
    public java.util.List<ModuleScope> getModuleScopes() {
        return moduleScopes;
    }

    public void setModuleScopes(java.util.List<ModuleScope> moduleScopes) {
        this.moduleScopes = moduleScopes;
    }

    public static class ModuleScope {
        private String moduleCode;

        public String getModuleCode() {
            return moduleCode;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }
    }

    /** The order amount a coupon needs. */
    public static class Scope {
        private float amount;

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }
    }
}
