/*
 * Field-less event type; only its class carries any meaning.
 */
package com.caltetra.mjzww.nim.event;

public class NimAudioCheckEvent {
}
