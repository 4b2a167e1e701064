/*
 * Event with a single int status field, which is 0 when the sender leaves it unset.
 */
package com.sydelio.sydelio.event;

public class OrderInfoUpdateEvent {
  public int status;//0-求助，1-收款,2-服务
}
