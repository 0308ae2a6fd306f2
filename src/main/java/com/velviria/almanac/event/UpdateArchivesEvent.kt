package com.velviria.almanac.event

/** Posted on the event bus when the user's archives (records) were added, edited or deleted. */
class UpdateArchivesEvent
