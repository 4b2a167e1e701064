package io.rong.imlib.model;

/** Stand-in for RongCloud's message content base class: what a message carries. */
public abstract class MessageContent {
}
