package com.telderix.core.util;

import java.util.Map;

/**
 * A message spoken by "from" to a player. {player} and each {key} of the extra tokens are replaced.
 */
public class FormattedMessage {

	private final String message;
	private final String from;
	private final String player;
	private final Map<String, String> extraTokens;

	public FormattedMessage(String message, String from, String player, Map<String, String> extraTokens) {
		this.message = message;
		this.from = from;
		this.player = player;
		this.extraTokens = extraTokens;
	}

	public String getMessage() {
		String text = message.replace("{player}", String.valueOf(player));
		if (extraTokens != null) {
			for (Map.Entry<String, String> token : extraTokens.entrySet()) {
				text = text.replace("{" + token.getKey() + "}", token.getValue());
			}
		}
		return from == null ? text : "<" + from + "> " + text;
	}
}
