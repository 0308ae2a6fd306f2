package com.talvavan.elrevan.lib.system.bean

/** The request parameters a contact list load was made with. */
class ElrevanParamsBean
