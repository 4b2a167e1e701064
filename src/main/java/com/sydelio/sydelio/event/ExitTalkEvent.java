/*
 * Event object with one public string status, set by the sender after construction.
 */
package com.sydelio.sydelio.event;

public class ExitTalkEvent {
  public String status;
}
