/*
 * Holds, as public static fields, the string values other code reads by name: keys in the
 * zhitianming_ namespace and their label text. A key and its label are tied only by field names,
 * usually key X with XLabel, because nothing in the class links them. Analysis keys and labels are
 * built from a small set of shapes: the section alone, a _bottom_ link to a neighbouring section,
 * unlock, yearflow_analysis and goods. The bottom entries join thirteen sections into one chain
 * running from conditions to master. The class has no behaviour and needs no call order, and its
 * only state is the fields themselves.
 */
package app.fortune.keys;

// Event keys (zhitianming_*) and their Chinese labels for the lifetime fortune analysis pages
public class FortuneKeys {
	/**
	 * The fields are not final, so they are not compile-time constants. Each read goes to the
	 * field at run time, an assignment anywhere changes the value for every later reader, and none
	 * can serve as a switch case label. This bottom key links parents back to marriage, its
	 * predecessor in the chain.
	 */
	public static String analysisParentsBottomMarriage = "zhitianming_analysis_parents_bottom_marriage";
	/**
	 * Top-level labels are the prefix 知天命_ followed by the section text. Analysis labels add
	 * 一生运程分析_ after that prefix, so this text becomes 知天命_一生运程分析_财运状况 in analysisFortuneLabel.
	 */
	public static String fortuneLabel = "知天命_财运状况";
	/**
	 * Year-flow labels append 流年分析 straight to the section text with no underscore. Seven sections
	 * have one: brotherhood, spirit, family, career, interpersonal, development and master.
	 */
	public static String analysisSpiritYearflowLabel = "知天命_一生运程分析_精神德行流年分析";
	public static String analysisParentsBottomBrotherhood = "zhitianming_analysis_parents_bottom_brotherhood";
	public static String healthLabel = "知天命_健康注意";
	public static String analysisFamilyYearflowLabel = "知天命_一生运程分析_田宅家境流年分析";
	/**
	 * This is the only key with an add_role suffix. Its label, analysisParentsAddRoleLabel,
	 * appends 添加角色 to the parents analysis text with no separator.
	 */
	public static String analysisParentsAddRole = "zhitianming_analysis_parents_add_role";
	public static String spiritLabel = "知天命_精神德行";
	public static String analysisCareerYearflowLabel = "知天命_一生运程分析_事业发展流年分析";
	public static String analysisBrotherhood = "zhitianming_analysis_brotherhood";
	public static String childrenLabel = "知天命_子女状况";
	public static String analysisMasterYearflowLabel = "知天命_一生运程分析_大师赠言流年分析";
	public static String analysisBrotherhoodBottomParents = "zhitianming_analysis_brotherhood_bottom_parents";
	public static String familyLabel = "知天命_田宅家境";
	/**
	 * Unlock labels put 解锁 directly before the section text, as in 解锁大师赠言 here.
	 */
	public static String analysisMasterUnlockLabel = "知天命_一生运程分析_解锁大师赠言";
	public static String analysisBrotherhoodBottomFortune = "zhitianming_analysis_brotherhood_bottom_fortune";
	public static String careerLabel = "知天命_事业发展";
	public static String analysisAllUnlockLabel = "知天命_一生运程分析_解锁全部运程分析";
	public static String analysisBrotherhoodYearflowAnalysis = "zhitianming_analysis_brotherhood_yearflow_analysis";
	public static String interpersonalLabel = "知天命_人际关系";
	public static String analysisChildrenGoodsLabel = "知天命_一生运程分析_子女状况查看商品";
	public static String analysisFortune = "zhitianming_analysis_fortune";
	public static String developmentLabel = "知天命_迁移发展";
	/**
	 * Goods labels end in 查看商品 after the section text. Three sections have goods keys: children,
	 * family and career.
	 */
	public static String analysisFamilyGoodsLabel = "知天命_一生运程分析_田宅家境查看商品";
	/**
	 * Bottom keys follow zhitianming_analysis_<from>_bottom_<to>. The chain order is conditions,
	 * marriage, parents, brotherhood, fortune, health, spirit, children, family, career,
	 * interpersonal, development, master. Each section has a bottom key to each neighbour in that
	 * order, so conditions and master have one and the other eleven have two. For example, fortune
	 * has _bottom_brotherhood and _bottom_health.
	 */
	public static String analysisFortuneBottomBrotherhood = "zhitianming_analysis_fortune_bottom_brotherhood";
	public static String masterLabel = "知天命_大师赠言";
	/**
	 * This holds exactly the same text as analysisFamilyGoodsLabel, so a lookup from label text
	 * back to a field or key cannot tell the two apart.
	 */
	public static String analysisFamilyGoodsSecondLabel = "知天命_一生运程分析_田宅家境查看商品";
	public static String analysisFortuneBottomHealth = "zhitianming_analysis_fortune_bottom_health";
	public static String analysisBackLabel = "知天命_一生运程分析_返回";
	public static String analysisCareerGoodsLabel = "知天命_一生运程分析_事业发展查看商品";
	/**
	 * Unlock keys end in _unlock and exist for fortune, health, career, marriage and master, plus
	 * analysisAllUnlock.
	 */
	public static String analysisFortuneUnlock = "zhitianming_analysis_fortune_unlock";
	public static String analysisConditionsLabel = "知天命_一生运程分析_自身状况";
	public static String analysisInterpersonalYearflowLabel = "知天命_一生运程分析_人际关系流年分析";
	public static String analysisHealth = "zhitianming_analysis_health";
	public static String analysisMarriageLabel = "知天命_一生运程分析_婚姻感情";
	public static String analysisDevelopmentYearflowLabel = "知天命_一生运程分析_迁移发展流年分析";
	public static String analysisHealthBottomFortune = "zhitianming_analysis_health_bottom_fortune";
	public static String analysisParentsLabel = "知天命_一生运程分析_父母关系";
	public static String analysisHealthBottomSpirit = "zhitianming_analysis_health_bottom_spirit";
	public static String analysisBrotherhoodLabel = "知天命_一生运程分析_兄弟关系";
	public static String analysisHealthUnlock = "zhitianming_analysis_health_unlock";
	public static String analysisFortuneLabel = "知天命_一生运程分析_财运状况";
	public static String analysisSpirit = "zhitianming_analysis_spirit";
	public static String analysisHealthLabel = "知天命_一生运程分析_健康注意";
	public static String analysisSpiritBottomHealth = "zhitianming_analysis_spirit_bottom_health";
	public static String analysisSpiritLabel = "知天命_一生运程分析_精神德行";
	public static String analysisSpiritBottomChildren = "zhitianming_analysis_spirit_bottom_children";
	public static String analysisChildrenLabel = "知天命_一生运程分析_子女状况";
	/**
	 * Year-flow keys end in _yearflow_analysis, and their label fields drop the word Analysis.
	 * This key pairs with analysisSpiritYearflowLabel, not with
	 * analysisSpiritYearflowAnalysisLabel, which breaks the plain XLabel naming rule.
	 */
	public static String analysisSpiritYearflowAnalysis = "zhitianming_analysis_spirit_yearflow_analysis";
	public static String analysisFamilyLabel = "知天命_一生运程分析_田宅家境";
	public static String analysisChildren = "zhitianming_analysis_children";
	public static String analysisCareerLabel = "知天命_一生运程分析_事业发展";
	public static String analysisChildrenBottomSpirit = "zhitianming_analysis_children_bottom_spirit";
	public static String analysisInterpersonalLabel = "知天命_一生运程分析_人际关系";
	public static String analysisChildrenBottomFamily = "zhitianming_analysis_children_bottom_family";
	public static String analysisDevelopmentLabel = "知天命_一生运程分析_迁移发展";
	public static String analysisChildrenGoods = "zhitianming_analysis_children_goods";
	public static String analysisMasterLabel = "知天命_一生运程分析_大师赠言";
	public static String analysisFamily = "zhitianming_analysis_family";
	/**
	 * Bottom labels give the source section, then 底部, then the target. 婚姻感情_底部_自身状况 is therefore
	 * the marriage-to-conditions link and matches analysisMarriageBottomConditions.
	 */
	public static String analysisMarriageBottomConditionsLabel = "知天命_一生运程分析_婚姻感情_底部_自身状况";
	public static String analysisFamilyBottomChildren = "zhitianming_analysis_family_bottom_children";
	public static String analysisParentsBottomMarriageLabel = "知天命_一生运程分析_父母关系_底部_婚姻感情";
	public static String analysisFamilyBottomCareer = "zhitianming_analysis_family_bottom_career";
	public static String analysisBrotherhoodBottomParentsLabel = "知天命_一生运程分析_兄弟关系_底部_父母关系";
	/**
	 * pageId and analysisPageId are the only keys ending in pageid, one for the top level and one
	 * for the analysis level. Neither has a label field.
	 */
	public static String pageId = "zhitianming_pageid";
	public static String analysisFamilyYearflowAnalysis = "zhitianming_analysis_family_yearflow_analysis";
	public static String analysisFortuneBottomBrotherhoodLabel = "知天命_一生运程分析_财运状况_底部_兄弟关系";
	public static String analysisPageId = "zhitianming_analysis_pageid";
	public static String analysisFamilyGoods = "zhitianming_analysis_family_goods";
	public static String analysisHealthBottomFortuneLabel = "知天命_一生运程分析_健康注意_底部_财运状况";
	/**
	 * analysisIfBottom and analysisIfChart fit none of the section shapes and have no label
	 * fields.
	 */
	public static String analysisIfBottom = "zhitianming_analysis_if_bottom";
	public static String analysisCareer = "zhitianming_analysis_career";
	public static String analysisSpiritBottomHealthLabel = "知天命_一生运程分析_精神德行_底部_健康注意";
	public static String analysisIfChart = "zhitianming_analysis_if_chart";
	public static String analysisCareerBottomFamily = "zhitianming_analysis_career_bottom_family";
	public static String analysisChildrenBottomSpiritLabel = "知天命_一生运程分析_子女状况_底部_精神德行";
	/**
	 * The back entry exists at both levels: back with backLabel, and analysisBack with
	 * analysisBackLabel. Their key and label texts differ only by the analysis segment.
	 */
	public static String back = "zhitianming_back";
	public static String analysisCareerBottomInterpersonal = "zhitianming_analysis_career_bottom_interpersonal";
	public static String analysisFamilyBottomChildrenLabel = "知天命_一生运程分析_田宅家境_底部_子女状况";
	/**
	 * Top-level section keys leave out the analysis_ segment, so zhitianming_conditions here sits
	 * beside zhitianming_analysis_conditions.
	 */
	public static String conditions = "zhitianming_conditions";
	public static String analysisCareerUnlock = "zhitianming_analysis_career_unlock";
	public static String analysisCareerBottomFamilyLabel = "知天命_一生运程分析_事业发展_底部_田宅家境";
	public static String marriage = "zhitianming_marriage";
	public static String analysisCareerYearflowAnalysis = "zhitianming_analysis_career_yearflow_analysis";
	public static String analysisInterpersonalBottomCareerLabel = "知天命_一生运程分析_人际关系_底部_事业发展";
	public static String parents = "zhitianming_parents";
	public static String analysisCareerGoods = "zhitianming_analysis_career_goods";
	public static String analysisDevelopmentBottomInterpersonalLabel = "知天命_一生运程分析_迁移发展_底部_人际关系";
	public static String brotherhood = "zhitianming_brotherhood";
	public static String analysisInterpersonal = "zhitianming_analysis_interpersonal";
	public static String analysisMasterBottomDevelopmentLabel = "知天命_一生运程分析_大师赠言_底部_迁移发展";
	public static String fortune = "zhitianming_fortune";
	public static String analysisInterpersonalBottomCareer = "zhitianming_analysis_interpersonal_bottom_career";
	public static String analysisConditionsBottomMarriageLabel = "知天命_一生运程分析_自身状况_底部_婚姻感情";
	public static String health = "zhitianming_health";
	public static String analysisInterpersonalBottomDevelopment = "zhitianming_analysis_interpersonal_bottom_development";
	public static String analysisMarriageBottomParentsLabel = "知天命_一生运程分析_婚姻感情_底部_父母关系";
	public static String spirit = "zhitianming_spirit";
	public static String analysisInterpersonalYearflowAnalysis = "zhitianming_analysis_interpersonal_yearflow_analysis";
	public static String analysisParentsBottomBrotherhoodLabel = "知天命_一生运程分析_父母关系_底部_兄弟关系";
	public static String children = "zhitianming_children";
	public static String analysisDevelopment = "zhitianming_analysis_development";
	public static String analysisBrotherhoodBottomFortuneLabel = "知天命_一生运程分析_兄弟关系_底部_财运状况";
	public static String family = "zhitianming_family";
	public static String analysisDevelopmentBottomInterpersonal = "zhitianming_analysis_development_bottom_interpersonal";
	public static String analysisFortuneBottomHealthLabel = "知天命_一生运程分析_财运状况_底部_健康注意";
	public static String career = "zhitianming_career";
	public static String analysisDevelopmentBottomMaster = "zhitianming_analysis_development_bottom_master";
	public static String analysisHealthBottomSpiritLabel = "知天命_一生运程分析_健康注意_底部_精神德行";
	public static String interpersonal = "zhitianming_interpersonal";
	public static String analysisDevelopmentYearflowAnalysis = "zhitianming_analysis_development_yearflow_analysis";
	public static String analysisSpiritBottomChildrenLabel = "知天命_一生运程分析_精神德行_底部_子女状况";
	public static String development = "zhitianming_development";
	public static String analysisMaster = "zhitianming_analysis_master";
	public static String analysisChildrenBottomFamilyLabel = "知天命_一生运程分析_子女状况_底部_田宅家境";
	/**
	 * master is the last section in the chain. Its analysis form has one bottom link, back to
	 * development, and no link forward.
	 */
	public static String master = "zhitianming_master";
	public static String analysisMasterBottomDevelopment = "zhitianming_analysis_master_bottom_development";
	public static String analysisFamilyBottomCareerLabel = "知天命_一生运程分析_田宅家境_底部_事业发展";
	public static String analysisBack = "zhitianming_analysis_back";
	public static String analysisMasterUnlock = "zhitianming_analysis_master_unlock";
	public static String analysisCareerBottomInterpersonalLabel = "知天命_一生运程分析_事业发展_底部_人际关系";
	/**
	 * conditions is the first section in the chain. Its analysis form has one bottom link,
	 * analysisConditionsBottomMarriage, and nothing before it.
	 */
	public static String analysisConditions = "zhitianming_analysis_conditions";
	public static String analysisMasterYearflowAnalysis = "zhitianming_analysis_master_yearflow_analysis";
	public static String analysisInterpersonalBottomDevelopmentLabel = "知天命_一生运程分析_人际关系_底部_迁移发展";
	public static String analysisConditionsBottomMarriage = "zhitianming_analysis_conditions_bottom_marriage";
	/**
	 * The all-unlock key pairs with analysisAllUnlockLabel, whose text ends in 解锁全部运程分析 rather
	 * than a section name.
	 */
	public static String analysisAllUnlock = "zhitianming_analysis_all_unlock";
	public static String analysisDevelopmentBottomMasterLabel = "知天命_一生运程分析_迁移发展_底部_大师赠言";
	public static String analysisMarriage = "zhitianming_analysis_marriage";
	public static String backLabel = "知天命_返回";
	public static String analysisMarriageUnlockLabel = "知天命_一生运程分析_解锁婚姻感情";
	public static String analysisMarriageBottomConditions = "zhitianming_analysis_marriage_bottom_conditions";
	public static String conditionsLabel = "知天命_自身状况";
	/**
	 * This label pairs with analysisParentsAddRole under the XLabel rule.
	 */
	public static String analysisParentsAddRoleLabel = "知天命_一生运程分析_父母关系添加角色";
	public static String analysisMarriageBottomParents = "zhitianming_analysis_marriage_bottom_parents";
	public static String marriageLabel = "知天命_婚姻感情";
	/**
	 * This year-flow label pairs with analysisBrotherhoodYearflowAnalysis, one of the seven
	 * year-flow keys.
	 */
	public static String analysisBrotherhoodYearflowLabel = "知天命_一生运程分析_兄弟关系流年分析";
	public static String analysisMarriageUnlock = "zhitianming_analysis_marriage_unlock";
	public static String parentsLabel = "知天命_父母关系";
	public static String analysisFortuneUnlockLabel = "知天命_一生运程分析_解锁财运状况";
	/**
	 * The parents analysis section has the most related fields: two bottom links, the add-role
	 * key, and the plain analysis key here.
	 */
	public static String analysisParents = "zhitianming_analysis_parents";
	public static String brotherhoodLabel = "知天命_兄弟关系";
	public static String analysisHealthUnlockLabel = "知天命_一生运程分析_解锁健康注意";
}
