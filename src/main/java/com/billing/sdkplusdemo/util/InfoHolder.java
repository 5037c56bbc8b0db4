package com.billing.sdkplusdemo.util;

/**
 * Accessor names do not match the fields: getCode and setCode use the int key, while getKey and
 * setKey use code.
 */
final class InfoHolder
{
  private int key;
  private String value;
  private String code;

  private int getCode()
  {
    return this.key;
  }
  private void setCode(int newCode) {
    this.key = newCode;
  }
  private void setValue(String newValue) {
    this.value = newValue;
  }

  private String getValue() {
    return this.value;
  }
  private void setKey(String newKey) {
    this.code = newKey;
  }
  private String getKey() {
    return this.code;
  }
}
