package di

import org.koin.dsl.module

val completionModule = module {
}
