/*
 * Event type with no fields, so posting it is the whole signal.
 */
package com.sydelio.sydelio.event;

public class UpdateMsgEvent {
}
