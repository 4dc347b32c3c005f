// Stand-in for the maker's V5 web SDK: the common extension service of the V5 core, here only its type.
package com.vivo.v5.interfaces;

public interface ICommonExtension {
}
