/*
 * Three login kinds with codes 1, 2 and 3, and a switch that turns a code back into a constant.
 */
package com.elsavex.model.enums;

public enum LoginType {

    PRIVILIN(1),
    WEIXIN(2),
    MIX(3);

    private int type;
    private LoginType(int type) {
        this.type = type;
    }

    /**
     * Codes start at 1; 0 and other unknown codes default to PRIVILIN rather than throwing.
     */
    public static LoginType valueOf(int type) {
        LoginType loginType;
        switch (type) {
            case 1:
                loginType = PRIVILIN;
                break;
            case 2:
                loginType = WEIXIN;
                break;
            case 3:
                loginType = MIX;
                break;
            default:
                loginType = PRIVILIN;
        }

        return loginType;
    }

    /**
     * Returns the code given in the constructor, so valueOf(getType()) yields the same constant
     * for each of the three.
     */
    public int getType(){
        return type;
    }
}
