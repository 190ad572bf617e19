/*
 * Pairs a StoryBase with one of its story parts in an immutable holder. Both references are final
 * and stored exactly as given.
 */
package com.solvirio.microtowerdefense.menus;

class StoryBaseAndPart {
	private final StoryBase sb;
	private final StoryFullData.TStoryPart storypart;
	
	public StoryBaseAndPart(StoryBase sb,StoryFullData.TStoryPart storypart) {
		this.sb     = sb;
		this.storypart = storypart;
	}

	public StoryBase getSb() {
		return sb;
	}

	public StoryFullData.TStoryPart getStorypart() {
		return storypart;
	}
	

}
