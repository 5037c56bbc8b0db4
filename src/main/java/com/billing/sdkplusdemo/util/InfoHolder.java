/*
 * Holds a code, a key and a value together; all accessors are private, so only code inside the
 * class can read or set them.
 */
package com.billing.sdkplusdemo.util;

final class InfoHolder
{
  private int code;
  private String value;
  private String key;

  private int getCode()
  {
    return this.code;
  }
  private void setCode(int newCode) {
    this.code = newCode;
  }
  private void setValue(String newValue) {
    this.value = newValue;
  }

  private String getValue() {
    return this.value;
  }
  private void setKey(String newKey) {
    this.key = newKey;
  }
  private String getKey() {
    return this.key;
  }
}
