// Stand-in for the maker's V5 web SDK: the parameter setting service of the V5 core, here only its type.
package com.vivo.v5.interfaces;

public interface IParamSetting {
}
