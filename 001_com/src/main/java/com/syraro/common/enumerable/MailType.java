/*
 * Lists the two mail delivery modes as EnumItem constants; EMailCoreUtil compares EXCHANGE's code
 * with the configured mail type to choose Exchange over SMTP.
 */
package com.syraro.common.enumerable;

import com.mellelin.platform.enumerable.EnumItem;

/**
 * 邮件类型
 */
public enum MailType implements EnumItem {

    /**
     * 普通
     */
    GENERAL("genaral", "Genaral", "普通", "Genaral"),

    /**
     * Exchange
     */
    EXCHANGE("exchange", "Exchange", "Exchange", "Exchange");

    /**
     * 枚举类型编码
     */
    private String code;

    /**
     * 枚举类型名称
     */
    private String name;

    /**
     * 枚举类型中文GB
     */
    private String nameI18N;

    /**
     * 枚举类型德文
     */
    private String nameDe;

    /**
     * 构造函数
     *
     * @param code
     * @param name
     * @param nameI18N
     * @param nameDe
     */
    private MailType(String code, String name, String nameI18N, String nameDe) {
        this.code = code;
        this.name = name;
        this.nameI18N = nameI18N;
        this.nameDe = nameDe;
    }

    @Override
    public String getType() {
        // Every constant reports the same type key, "mail_type".
        return "mail_type";
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNameI18N() {
        return nameI18N;
    }

    @Override
    public String getNameDe() {
        return this.nameDe;
    }

    @Override
    public int getIndex() {
        // The index is the declaration order, GENERAL 0 and EXCHANGE 1, so reordering the
        // constants changes what getIndex returns.
        return this.ordinal();
    }

    @Override
    public String getNextType() {
        // No follow-on type is linked to this enum.
        return null;
    }
}
