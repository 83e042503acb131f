/*
 * Stand-in for the speech SDK's SpeechSynthesizer: only a field type in this code.
 */
package com.baidu.tts.client;

public class SpeechSynthesizer {
}
