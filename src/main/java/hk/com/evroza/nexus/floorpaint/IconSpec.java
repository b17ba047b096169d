package hk.com.evroza.nexus.floorpaint;

/**
 * 图标信息
 *
 */
public final class IconSpec {
    /** 图标的名字 */
    public String name;
    /** 图标的序号 */
    public int index;
}
