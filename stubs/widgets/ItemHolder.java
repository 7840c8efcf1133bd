// Stand-in for a library's item holder (library internals of Holder kind 16; not served here).
package widgets;

public interface ItemHolder {
}
