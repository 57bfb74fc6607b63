/*
 * Picks one message uniformly at random; an empty list makes nextInt throw.
 */
package com.telderix.core.util;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class GeneralUtil {

	public static String chooseRandomMessage(List<String> messages) {
		return messages.get(ThreadLocalRandom.current().nextInt(messages.size()));
	}
}
