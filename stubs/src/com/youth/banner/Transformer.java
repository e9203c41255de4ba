// Stand-in for the banner 1.4 library's page animations (com.youth.banner.Transformer):
// only Default, a plain change of page, is used.
package com.youth.banner;

public enum Transformer {
    Default
}
