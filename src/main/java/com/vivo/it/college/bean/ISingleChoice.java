package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * An entry of a single choice list. Serializable because the lists travel in intent extras.
 */
public interface ISingleChoice extends Serializable {
    String getName();
}
