// Stand-in for the maker's com.ralnoro.prompts.groups.PromptGroupInterface (not available here).
package com.ralnoro.prompts.groups;

public interface PromptGroupInterface {

}
