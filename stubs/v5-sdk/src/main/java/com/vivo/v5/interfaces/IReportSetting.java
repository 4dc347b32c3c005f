// Stand-in for the maker's V5 web SDK: the report setting service of the V5 core.
package com.vivo.v5.interfaces;

public interface IReportSetting {

    /** The most reports sent for one page. */
    int getMaxReportPerPage();
}
