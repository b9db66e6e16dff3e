// Stands in for Luban's CompressionPredicate (top.zibin.luban), which no registry serves.
// apply(path) false: the file is not compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
