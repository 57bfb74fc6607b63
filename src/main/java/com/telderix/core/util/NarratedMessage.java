package com.telderix.core.util;

/**
 * A formatted message with no speaker.
 */
public class NarratedMessage extends FormattedMessage {

	public NarratedMessage(String message, String player) {
		super(message, null, player, null);
	}
}
