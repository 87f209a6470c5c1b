// Stand-in for the download library used by AgentWeb, written from the app's calls: a download
// task's extra data, which the app only passes along.
package com.download.library;

public class Extra {
}
