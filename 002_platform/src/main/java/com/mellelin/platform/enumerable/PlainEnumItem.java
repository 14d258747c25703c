package com.mellelin.platform.enumerable;

/**
 * <p/>
 * Description: basic implement for interface {@link com.mellelin.platform.enumerable.EnumItem}
 */
public class PlainEnumItem implements EnumItem {

    //enum type
    private String type;

    //enum code,if have more then one code in the same type, will use index field to order them.
    private String code;

    //enum ui show name
    private String name;
    
    //enum ui show nameI18N
    private String nameI18N;

    //order within their type.
    private int index;
    
    //next query type
    private String nextType;

    /**
     * No-arg form leaves every field null and index zero.
     */
    public PlainEnumItem() {

    }

    /**
     * Leaves nextType null.
     */
    public PlainEnumItem(String type, String code, String name, String nameI18N,int index) {
        this.type = type;
        this.code = code;
        this.name = name;
        this.nameI18N = nameI18N;
        this.index = index;
    }
    
    public PlainEnumItem(String type, String code, String name, String nameI18N,int index, String nextType) {
        this.type = type;
        this.code = code;
        this.name = name;
        this.nameI18N = nameI18N;
        this.index = index;
        this.nextType = nextType;
    }

	@Override
	public String getType() {
		return type;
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
	public int getIndex() {
		return index;
	}

	@Override
	public String getNameI18N() {
		return nameI18N;
	}

	@Override
	public String getNextType() {
		return nextType;
	}

}
